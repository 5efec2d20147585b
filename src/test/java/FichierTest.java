/*
 * Checks that a game saved by Jeu > Sauvegarder reloads through Jeu > Ouvrir into a second window,
 * and that unreadable, malformed or missing files are refused while the board keeps its four seeds
 * per pit. Each test opens a fresh window through Outils and hides it afterwards, and every file
 * lives in a JUnit temporary directory.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jeu > Sauvegarder et Jeu > Ouvrir, contre la machine */
class FichierTest {

  @TempDir
  Path dossier;
  InterUtil ui;

  @BeforeEach
  void ouvre() {
    ui = Outils.fenetre();
  }

  @AfterEach
  void cache() {
    ui.setVisible(false);
  }

  String fichier(String contenu) throws Exception {
    // Every call rewrites the same partie.txt, so each charge reads only the content just given.
    return Files.writeString(dossier.resolve("partie.txt"), contenu).toString();
  }

  @Test
  void unePartieSauveeSeRecharge() throws Exception {
    // 28 seeds on the board plus reserves 12 and 8 give the full 48.
    Moteur m = Outils.machine(ui, new int[] {0, 1, 2, 3, 4, 5, 6, 7, 0, 0, 0, 0}, 12, 8);
    String f = dossier.resolve("partie.txt").toString();
    m.sauve(f);

    InterUtil autre = Outils.fenetre();
    Moteur m2 = Outils.nouveau(autre, 0, "", 0);
    m2.charge(f);
    // The window's arrays are only compared after its display thread ends.
    Outils.attendre(() -> !autre._th.isAlive());
    assertArrayEquals(m._plateau, autre._plateau);
    assertArrayEquals(m._reserves, autre._reserves);
    autre.setVisible(false);
  }

  @Test
  void unFichierMalFaitEstRefuse() throws Exception {
    Moteur m = Outils.nouveau(ui, 0, "", 0);
    assertThrows(MauvaisFormatException.class, () -> m.charge(fichier("4 4 4 4 4 x 4 4 4 4 4 4 0 0")), "un mot");
    // These pits still total 48 (24 + 24), so this refusal does not come from the seed count.
    assertThrows(MauvaisFormatException.class, () -> m.charge(fichier("24 0 0 0 0 0 4 4 4 4 4 4 0 0")), "24 graines");
    // 11 pits of 4 plus one of 3 give 47 seeds.
    assertThrows(MauvaisFormatException.class, () -> m.charge(fichier("4 4 4 4 4 4 4 4 4 4 4 3 0 0")), "47 graines");
    assertThrows(ErreurFichierException.class, () -> m.charge(dossier.resolve("absent").toString()));
    assertArrayEquals(new int[] {4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4}, m._plateau, "un fichier refuse ne change rien");
  }
}
