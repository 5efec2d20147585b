/*
 * Holds the board and reserve arrays shared by every engine, and the game rules they all use:
 * sowing, chained capture, the starvation check and move legality, plus loading and saving a
 * position as plain text. The _plateauSimu and _reservesSimu scratch arrays let famine play a move
 * out without touching the real board, so they must be allocated before legal or famine run.
 * Subclasses supply joue and drive turns through _tour and _fin. afficherDistribution hands a move
 * to a Distribuer thread kept in _thread, which callers join before they read the board again.
 */
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StreamTokenizer;

public abstract class Moteur
  implements MoteurProto, Constantes
{
  protected int[] _plateau;
  protected int[] _reserves;
  protected int[] _plateauSimu;
  protected int[] _reservesSimu;
  protected int _tour;
  protected boolean _fin;
  protected InterUtil _interUtil;
  protected Thread _thread;
  
  public Moteur(InterUtil interUtil)
  {
    this._interUtil = interUtil;
  }
  
  public void afficherDistribution(int[] plateau, int[] reserves, int depart)
  {
    this._thread = new Distribuer(plateau, reserves, depart, this._interUtil, this._tour);
    this._thread.start();
  }
  
  public void capture(int[] plateau, int[] reserves, int fin, int nb_min_graine, int nb_max_graine)
  {
    int min;
    int max;
    // The side scanned depends on _tour: MOI captures in holes 6 to the board end and the other
    // player in holes 0 to 5, opposite the holes each may sow from.
    if (this._tour == MOI)
    {
      min = 6;
      max = TAILLE_PLATEAU;
    }
    else
    {
      min = 0;
      max = 6;
    }
    if ((fin >= min) && (fin < max))
    {
      int nbgraine = plateau[fin];
      // A hole with exactly nb_min_graine or nb_max_graine seeds is emptied into the mover's
      // reserve and the previous hole is tried. For example, with 2 and 3, ending at hole 8 with
      // holes 8 and 7 holding 3 and 2 and hole 6 holding 4 takes five seeds and stops at hole 6.
      if ((nbgraine == nb_min_graine) || (nbgraine == nb_max_graine))
      {
        plateau[fin] = 0;
        reserves[this._tour] += nbgraine;
        // Java's % keeps the sign, so stepping back from hole 0 gives -1, which falls outside both
        // ranges and ends the chain.
        fin = (fin - 1) % TAILLE_PLATEAU;
        capture(plateau, reserves, fin, nb_min_graine, nb_max_graine);
      }
    }
  }
  
  public void charge(String fichier)
    throws MauvaisFormatException, ErreurFichierException
  {
    int i = 0;
    int nb_graine = 0;
    int total = 0;
    // Values are parsed into locals first, so a file that fails any check leaves _plateau and
    // _reserves as they were.
    int[] plateau = new int[TAILLE_PLATEAU];
    int[] reserves = new int[NB_RESERVE];
    try
    {
      FileInputStream fi = new FileInputStream(fichier);
      StreamTokenizer st = new StreamTokenizer(new InputStreamReader(fi));
      for (i = 0; i < TAILLE_PLATEAU; i++)
      {
        int type = st.nextToken();
        if (type != StreamTokenizer.TT_NUMBER) {
          throw new MauvaisFormatException();
        }
        nb_graine = (int)st.nval;
        // Each hole must lie in 0 to NB_GRAINES_MAX minus one, and the holes together may not
        // exceed TOTAL_GRAINES.
        if ((nb_graine >= NB_GRAINES_MAX) || (nb_graine < 0)) {
          throw new MauvaisFormatException();
        }
        total += nb_graine;
        plateau[i] = nb_graine;
      }
      if (total > TOTAL_GRAINES) {
        throw new MauvaisFormatException();
      }
      for (i = 0; i < NB_RESERVE; i++)
      {
        int type = st.nextToken();
        if (type != StreamTokenizer.TT_NUMBER) {
          throw new MauvaisFormatException();
        }
        nb_graine = (int)st.nval;
        if (nb_graine > TOTAL_GRAINES) {
          throw new MauvaisFormatException();
        }
        total += nb_graine;
        reserves[i] = nb_graine;
      }
      // Holes plus reserves must add up to exactly TOTAL_GRAINES, so no seed is lost or created.
      if (total != TOTAL_GRAINES) {
        throw new MauvaisFormatException();
      }
      // The values are copied into the existing arrays, which must already be allocated, as
      // initialise or a run loop does.
      copiePlateau(plateau, this._plateau);
      copieReserves(reserves, this._reserves);
      fi.close();
    }
    catch (IOException e)
    {
      throw new ErreurFichierException();
    }
    this._interUtil.montre_plateau(this._plateau, this._reserves);
  }
  
  public void copiePlateau(int[] initial, int[] copie)
  {
    for (int i = 0; i < TAILLE_PLATEAU; i++) {
      copie[i] = initial[i];
    }
  }
  
  public void copieReserves(int[] initial, int[] copie)
  {
    for (int i = 0; i < NB_RESERVE; i++) {
      copie[i] = initial[i];
    }
  }
  
  public int distribuer(int[] plateau, int[] reserves, int depart)
  {
    int nbgraine = plateau[depart];
    int nb_graine_distribue = 0;
    int i = 1;
    plateau[depart] = 0;
    // Below 11 seeds, each following hole gets one in turn, with no check for the starting hole.
    if (nbgraine < 11)
    {
      for (i = 1; i < nbgraine + 1; i++) {
        plateau[((depart + i) % TAILLE_PLATEAU)] += 1;
      }
    }
    else
    {
      i = 1;
      // the starting hole is skipped when a full lap is sown
      while (nb_graine_distribue < nbgraine) {
        if ((depart + i) % TAILLE_PLATEAU != depart)
        {
          plateau[((depart + i) % TAILLE_PLATEAU)] += 1;
          i++;
          nb_graine_distribue++;
        }
        else
        {
          i++;
        }
      }
    }
    // Returns the last hole sown, which capture starts from. From hole 3 with 4 seeds, holes 4 to
    // 7 are filled, i ends at 5 and the result is (3 + 5 - 1) mod size, which is hole 7.
    return (depart + i - 1) % TAILLE_PLATEAU;
  }
  
  public boolean est_vide(int[] plateau, int joueur)
  {
    int i;
    int max;
    // MOI is tested on holes 6 to the end and anyone else on holes 0 to 5; the result is true only
    // when every one of them is 0.
    if (joueur == MOI)
    {
      i = 6;
      max = TAILLE_PLATEAU;
    }
    else
    {
      i = 0;
      max = 6;
    }
    for (; (i < max) && (plateau[i] == 0); i++) {}
    if (i == max) {
      return true;
    }
    return false;
  }
  
  public boolean famine(int depart)
  {
    int taille = 6;
    // The move is replayed on the scratch copies with captures of 2 or 3 seeds, then the side that
    // est_vide checks for _tour is tested.
    copiePlateau(this._plateau, this._plateauSimu);
    copieReserves(this._reserves, this._reservesSimu);
    int indice_fin = distribuer(this._plateauSimu, this._reservesSimu, depart);
    capture(this._plateauSimu, this._reservesSimu, indice_fin, 2, 3);
    boolean famine = est_vide(this._plateauSimu, this._tour);
    if (famine)
    {
      int i;
      // Scans the mover's other holes in a cycle, wrapping within 0 to 5 or 6 to 11. For example,
      // on the second side from hole 9 it tries 10, 11, 6, 7 and 8, then stops back at 9.
      if (this._tour == MOI) {
        i = (depart + 1) % taille;
      } else {
        i = (depart + 1) % taille + 6;
      }
      // look for another move on the same side that does not starve the opponent
      for (; (famine) && (i != depart); i = (i + 1) % taille + (this._tour == MOI ? 0 : 6)) {
        if (this._plateau[i] != 0)
        {
          copiePlateau(this._plateau, this._plateauSimu);
          copieReserves(this._reserves, this._reservesSimu);
          indice_fin = distribuer(this._plateauSimu, this._reservesSimu, i);
          capture(this._plateauSimu, this._reservesSimu, indice_fin, 2, 3);
          
          famine = est_vide(this._plateauSimu, this._tour);
        }
      }
      // _fin is set only if every non-empty hole of that side starves. Yet true is returned
      // whenever the first move starves, so legal refuses that move even when another one exists.
      if (famine) {
        this._fin = true;
      }
      return true;
    }
    return false;
  }
  
  public void initialise()
  {
    this._plateau = new int[TAILLE_PLATEAU];
    this._reserves = new int[NB_RESERVE];
    int i;
    for (i = 0; i < TAILLE_PLATEAU; i++) {
      this._plateau[i] = NB_GRAINES;
    }
    for (i = 0; i < NB_RESERVE; i++) {
      this._reserves[i] = 0;
    }
    this._plateauSimu = new int[TAILLE_PLATEAU];
    this._reservesSimu = new int[NB_RESERVE];
    // The game opens with MOI to move and empty reserves.
    this._tour = MOI;
    this._fin = false;
  }
  
  public abstract boolean joue(int t);
  
  public boolean legal(int t)
  {
    // Only holes 0 to 5 may be played, and only while _tour is MOI.
    if (this._tour != MOI) {
      return false;
    }
    if ((t < 0) || (t > TAILLE_PLATEAU)) {
      return false;
    }
    if (t >= 6) {
      return false;
    }
    if (this._plateau[t] == 0) {
      return false;
    }
    return !famine(t);
  }
  
  public void partieTerminee()
  {
    boolean gagne;
    // Equal reserves count as a win for the slot-0 player.
    if (this._reserves[0] >= this._reserves[1]) {
      gagne = true;
    } else {
      gagne = false;
    }
    this._interUtil.partie_terminee(gagne);
  }
  
  public void sauve(String fichier)
    throws ErreurFichierException
  {
    try
    {
      // Writes the holes on one line and the reserves on the next, space separated, which is the
      // order charge reads back.
      PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(fichier)));
      pw.print(this._plateau[0]);
      int i;
      for (i = 1; i < TAILLE_PLATEAU; i++)
      {
        pw.print(" ");
        pw.print(this._plateau[i]);
      }
      pw.println("");
      pw.print(this._reserves[0]);
      for (i = 1; i < NB_RESERVE; i++)
      {
        pw.print(" ");
        pw.print(this._reserves[i]);
      }
      pw.close();
    }
    catch (IOException e)
    {
      throw new ErreurFichierException();
    }
  }
}
