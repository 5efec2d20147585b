import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Serveur, Client et Espion : trois fenetres sur cette machine */
class ReseauTest {

  /** vrai quand la fenetre montre ce plateau, vu de son cote (tourne de six cases pour le client) */
  static boolean montre(InterUtil ui, int[] plateau, int[] reserves, boolean tourne) {
    // The client sees the board turned by six: its pit i is the server's pit (i + 6) % 12, and its
    // two stores are swapped.
    int d = tourne ? 6 : 0;
    for(int i = 0; i < 12; i++)
      if(ui._plateau[(i + d) % 12] != plateau[i])
        return false;
    return ui._reserves[d / 6] == reserves[0] && ui._reserves[1 - d / 6] == reserves[1]
      && !ui._th.isAlive();
  }

  @Test
  void unePartieEnReseau(@TempDir Path dossier) throws Exception {
    int port;
    // Port 0 gets a free port from the system. The socket is closed at once so the server can bind
    // that port.
    try(ServerSocket libre = new ServerSocket(0)) {
      port = libre.getLocalPort();
    }
    InterUtil serveur = Outils.fenetre(), client = Outils.fenetre(), espion = Outils.fenetre();
    try {
      Moteur ms = Outils.nouveau(serveur, 1, "", port);
      // The client connects only after the server thread is inside accept.
      Outils.attendre(() -> Outils.bloque("Moteur_s", "accept"));
      Moteur mc = Outils.nouveau(client, 2, "localhost", port);
      Outils.attendre(() -> Outils.bloque("Client", "wait") && Outils.bloque("Moteur_c", "readByte"));

      // un fichier de 47 graines est refuse et ne change rien
      String mauvais = Files.writeString(dossier.resolve("mauvais.txt"), "2 1 1 1 0 2 2 2 0 0 1 2\n17 16").toString();
      assertThrows(MauvaisFormatException.class, () -> ms.charge(mauvais));
      assertArrayEquals(new int[] {4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4}, ms._plateau);

      // Jeu > Ouvrir sur le serveur : le client recoit le plateau, tourne
      int[] plateau = {2, 1, 1, 1, 0, 2, 2, 2, 0, 0, 1, 2};
      int[] reserves = {17, 17};
      // The same board with 17 and 17 makes 48.
      ms.charge(Files.writeString(dossier.resolve("partie.txt"), "2 1 1 1 0 2 2 2 0 0 1 2\n17 17").toString());
      Outils.attendre(() -> montre(serveur, plateau, reserves, false) && montre(client, plateau, reserves, true));

      Outils.nouveau(espion, 3, "localhost", port);
      Outils.attendre(() -> montre(espion, plateau, reserves, false) && Outils.bloque("Espion", "wait"));

      // le serveur joue sa case 5 et prend 3 + 3 chez le client
      assertTrue(ms.joue(5));
      int[] plateau2 = {2, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 2};
      int[] reserves2 = {23, 17};
      Outils.attendre(() -> montre(serveur, plateau2, reserves2, false) && montre(client, plateau2, reserves2, true)
                      && montre(espion, plateau2, reserves2, false));

      // le client joue sa case 5 (la 11 du serveur) et prend 2 + 3 chez le serveur
      Outils.attendre(() -> Outils.bloque("Moteur_c", "wait"));
      assertTrue(mc.joue(5));
      // Pit 11's two seeds bring 0 to 3 and 1 to 2. Both are taken, and 17 + 5 = 22.
      int[] plateau3 = {0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0};
      int[] reserves3 = {23, 22};
      Outils.attendre(() -> montre(serveur, plateau3, reserves3, false) && montre(client, plateau3, reserves3, true)
                      && montre(espion, plateau3, reserves3, false));
    }
    finally {
      // Hidden, not disposed, like the windows in the other tests.
      serveur.setVisible(false);
      client.setVisible(false);
      espion.setVisible(false);
    }
  }
}
