import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** La fenetre et une partie contre la machine (Moteur_hm) */
class AwaleTest {

  InterUtil ui;

  @BeforeEach
  void ouvre() {
    ui = Outils.fenetre();
  }

  @AfterEach
  void cache() {
    ui.setVisible(false); // dispose() ferait System.exit
  }

  void souris(int type, int x, int y) {
    // Board-relative coordinates with a click count of 1, sent straight to the board component.
    ui._imagePlateau.dispatchEvent(new MouseEvent(ui._imagePlateau, type, 0, 0, x, y, 1, false));
  }

  @Test
  void laFenetreDemarre() {
    assertTrue(ui.isShowing());
    assertEquals("Awale -- by Jean & Marc --", ui.getTitle());
    assertEquals(3, ui.getMenuBar().getMenuCount());
    assertEquals("Jeu", ui.getMenuBar().getMenu(0).getLabel());
    assertEquals("Option", ui.getMenuBar().getMenu(1).getLabel());
    assertEquals("Help", ui.getMenuBar().getMenu(2).getLabel());
  }

  @Test
  void unCoupContreLaMachine() throws Exception {
    Moteur m = Outils.nouveau(ui, 0, "", 0);
    souris(MouseEvent.MOUSE_PRESSED, 265, 130); // la troisieme case du bas
    // la case videe par la machine d'abord : _thread est alors sa distribution
    Outils.attendre(() -> Arrays.stream(m._plateau, 6, 12).anyMatch(n -> n == 0)
                    && !m._thread.isAlive() && m._tour == 0 && !ui._th.isAlive());
    assertArrayEquals(m._plateau, ui._plateau, "le plateau montre est celui du moteur");
    // The 48 seeds of the start, twelve pits of 4, are split between board and stores.
    assertEquals(48, Arrays.stream(m._plateau).sum() + m._reserves[0] + m._reserves[1]);
    assertTrue(m._plateau[2] <= 1, "la case jouee a ete videe");
    // Pit 2 starts with 4, so pits 3 to 5 each gain one and reach at least 5.
    for(int i = 3; i < 6; i++)
      assertTrue(m._plateau[i] >= 5, "case " + i + " semee");
    assertEquals(1, Arrays.stream(m._plateau, 6, 12).filter(n -> n == 0).count(), "la machine a joue une case");
    assertTrue(m.legal(0), "au joueur de jouer");
  }

  @Test
  void lesRegles() throws Exception {
    // 13 graines : un tour complet qui saute sa case de depart et finit en 7,
    // puis la prise remonte de 7 a 6 et s'arrete au bord du camp adverse
    int[] avant = {0, 0, 0, 0, 0, 13, 1, 1, 1, 0, 0, 0};
    // Pits 6 and 7 get two seeds each and hold 3, so 6 seeds are taken. Pit 8 keeps its 2 because
    // the capture runs back from 7.
    int[] apres = {1, 1, 1, 1, 1, 0, 0, 0, 2, 1, 1, 1};
    Moteur m = Outils.machine(ui, avant, 0, 0);
    assertFalse(m.famine(5));
    assertArrayEquals(apres, m._plateauSimu, "le coup simule");
    assertEquals(6, m._reservesSimu[0]);
    // The move runs on m._thread, which is joined before the board is read.
    m.afficherDistribution(m._plateau, m._reserves, 5);
    m._thread.join();
    assertArrayEquals(apres, m._plateau, "le coup joue");
    assertArrayEquals(new int[] {6, 0}, m._reserves);
    Outils.attendre(() -> !ui._th.isAlive());
    assertArrayEquals(apres, ui._plateau, "le coup montre");
    assertArrayEquals(new int[] {6, 0}, ui._reserves);
    assertFalse(m.legal(5), "case vide");
    assertFalse(m.legal(8), "case de l'adversaire");

    // la prise remonte tant que les cases tiennent 2 ou 3 graines : 8 et 7, pas 6 qui en tient 4
    System.arraycopy(new int[] {0, 0, 0, 0, 0, 3, 3, 1, 1, 0, 0, 0}, 0, m._plateau, 0, 12);
    // Three seeds from pit 5 leave 6 with 4 and 7 and 8 with 2 each. The 2 + 2 taken raise the
    // store from 6 to 10.
    int[] pris = {0, 0, 0, 0, 0, 0, 4, 0, 0, 0, 0, 0};
    assertFalse(m.famine(5));
    assertArrayEquals(pris, m._plateauSimu, "la prise simulee");
    m.afficherDistribution(m._plateau, m._reserves, 5);
    m._thread.join();
    assertArrayEquals(pris, m._plateau, "la prise jouee");
    assertArrayEquals(new int[] {10, 0}, m._reserves);

    // l'adversaire n'a plus rien : seule la case 5 le nourrit
    System.arraycopy(new int[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0}, 0, m._plateau, 0, 12);
    // Pit 0's seed stays on the player's side, so the opponent stays empty.
    assertFalse(m.legal(0), "coup qui affame");
    assertTrue(m.legal(5));
    assertFalse(m._fin);
  }

  @Test
  void laMachineNAffamePasLeJoueur() throws Exception {
    // apres le coup 5, les cases 7 a 11 prendraient la derniere graine du joueur : seule la 6 est permise
    Moteur m = Outils.machine(ui, new int[] {1, 0, 0, 0, 0, 1, 0, 5, 4, 3, 2, 1}, 15, 15);
    assertTrue(m.joue(5));
    // Pit 6 got one seed from pit 5, and the machine sows it into 7, which goes from 5 to 6.
    int[] apres = {1, 0, 0, 0, 0, 0, 0, 6, 4, 3, 2, 1};
    Outils.attendre(() -> Arrays.equals(apres, m._plateau) && !m._thread.isAlive() && m._tour == 0);
  }

  @Test
  void laFinDePartie() throws Exception {
    // 1 + 10 + 37 = 48 seeds, with only the player's single seed left to play.
    Moteur m = Outils.machine(ui, new int[] {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, 10, 37);
    new Thread(() -> m.joue(0)).start(); // le dialogue est modal
    Dialog[] fin = new Dialog[1];
    Outils.attendre(() -> {
        for(Window w : Window.getWindows())
          if(w.isShowing() && w instanceof Dialog && ((Dialog) w).getTitle().equals("Partie Termin\u00e9e"))
            fin[0] = (Dialog) w;
        return fin[0] != null;
      });
    assertTrue(m._fin);
    // The result text is the second label of the dialog's first panel.
    assertEquals("vous avez PERDU", ((Label) ((Panel) fin[0].getComponent(0)).getComponent(1)).getText());
    fin[0].dispose();
  }

  @Test
  void leSurvolMontreLeNombreDeGraines() {
    // In one column the top pit is 11 minus the bottom one. At x 330 that is pit 3 below and pit 8
    // above.
    ui._plateau[8] = 7;
    ui._plateau[3] = 9;
    souris(MouseEvent.MOUSE_MOVED, 330, 60);
    assertEquals("7", ui._zoneTexte.getText());
    souris(MouseEvent.MOUSE_MOVED, 330, 130);
    assertEquals("9", ui._zoneTexte.getText());
  }
}
