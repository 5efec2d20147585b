import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.TextField;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

/** Ce dont les tests ont besoin pour ouvrir une fenetre et lancer un moteur comme le fait le programme */
class Outils {

  /** Une fenetre du jeu, animee vite comme le permet Option > Niveaux */
  static InterUtil fenetre() {
    InterUtil ui = new InterUtil();
    ui._vitesse = 1;
    ui._attente = 1;
    // la premiere peinture, que l'ecran n'a peut-etre pas encore demandee, prepare le double tampon d'update()
    ui._imagePlateau.paint(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics());
    return ui;
  }

  /** Jeu > Nouveau, le mode choisi (0 Machine, 1 Serveur, 2 Client, 3 Espion), puis OK */
  static Moteur nouveau(InterUtil ui, int mode, String ip, int port) throws InterruptedException {
    CheckboxGroup cbg = new CheckboxGroup();
    Checkbox[] c = new Checkbox[4];
    for(int i = 0; i < 4; i++)
      c[i] = new Checkbox("", cbg, i == mode);
    // The event is null and the Dialog is a new one, so dispose closes nothing on screen.
    new ChoixMoteur(c[0], c[1], c[2], c[3], new Dialog(ui), new TextField(ip), new TextField(String.valueOf(port)), ui).actionPerformed(null);
    // _th may be null if nothing has been animated yet. Otherwise this waits for the animation to
    // end.
    attendre(() -> ui._th == null || !ui._th.isAlive());
    return ui._m;
  }

  /** Une partie contre la machine, sur ce plateau et ces reserves */
  static Moteur machine(InterUtil ui, int[] plateau, int reserve0, int reserve1) throws InterruptedException {
    Moteur m = nouveau(ui, 0, "", 0);
    System.arraycopy(plateau, 0, m._plateau, 0, 12);
    m._reserves[0] = reserve0;
    m._reserves[1] = reserve1;
    return m;
  }

  static void attendre(BooleanSupplier condition) throws InterruptedException {
    // At most 20 seconds in all, checked every 10 ms.
    long fin = System.currentTimeMillis() + 20000;
    while(!condition.getAsBoolean()) {
      assertTrue(System.currentTimeMillis() < fin, "rien ne vient");
      Thread.sleep(10);
    }
  }

  /** vrai si un thread de la classe donnee est arrete dans l'appel donne (accept, wait, readByte...) */
  static boolean bloque(String classe, String appel) {
    // Frame 0 is the innermost call. For each thread, only the frame just inside the first frame
    // of the given class is compared.
    for(StackTraceElement[] pile : Thread.getAllStackTraces().values())
      for(int i = 1; i < pile.length; i++)
        if(pile[i].getClassName().equals(classe)) {
          if(pile[i - 1].getMethodName().equals(appel))
            return true;
          // Deeper frames of the same class are not looked at.
          break;
        }
    return false;
  }
}
