/*
 * Runs a game against the computer on one machine. The constructor sets up and shows a fresh
 * board. joue accepts a legal click and starts a thread that animates it, pauses for
 * _interUtil._attente milliseconds and then lets choisirCoup reply on holes 6 onward. choisirCoup
 * sets _tour to ADVERSAIRE for its own move and back to MOI before it returns, so legal refuses
 * clicks while the reply is being chosen and played.
 */
import java.util.Random;

public class Moteur_hm
  extends Moteur
  implements Constantes, Runnable
{
  private Thread _th;
  private int _coup;
  
  public Moteur_hm(InterUtil interUtil)
  {
    super(interUtil);
    initialise();
    
    this._interUtil.montre_plateau(this._plateau, this._reserves);
  }
  
  private void choisirCoup()
  {
    int num_case = 0;
    int max = 0;
    int nb_graine_adv = 0;
    int nb_graine_m = 0;
    int case_m = 0;
    int case_adv = 0;
    Random aleatoire = new Random();
    boolean a_joue = false;
    boolean possible = false;
    this._tour = ADVERSAIRE;
    int i = 6;
    // If the player's holes 0 to 5 hold seeds, one lone seed on each side with a gap above 1 ends
    // the game; for example, holes 4 and 6 give a gap of 2.
    if (!est_vide(this._plateau, ADVERSAIRE))
    {
      for (i = 0; i < 6; i++) {
        if (this._plateau[i] != 0)
        {
          nb_graine_adv += this._plateau[i];
          
          case_adv = i;
        }
      }
      for (i = 11; i >= 6; i--) {
        if (this._plateau[i] != 0)
        {
          nb_graine_m += this._plateau[i];
          
          case_m = i;
        }
      }
      if ((nb_graine_adv == 1) && (nb_graine_m == 1) && (case_m - case_adv > 1)) {
        this._fin = true;
      }
    }
    else
    {
      // the opponent is empty: a move reaching its side must be played
      i = 11;
      while ((i >= 6) && (!a_joue))
      {
        int nb_graine = this._plateau[i];
        // Hole i needs more than 11 - i seeds to pass hole 11; for example, hole 9 needs 3.
        if (nb_graine > 11 - i) {
          a_joue = true;
        } else {
          i--;
        }
      }
      if (a_joue)
      {
        afficherDistribution(this._plateau, this._reserves, i);
        try
        {
          this._thread.join();
        }
        catch (InterruptedException e) {}
      }
      else
      {
        this._fin = true;
      }
    }
    if ((!this._fin) && (!a_joue)) {
      // pick the legal move with the largest capture
      for (i = 6; (i < TAILLE_PLATEAU) && (!this._fin); i++) {
        if (this._plateau[i] != 0)
        {
          // When famine returns false, _reservesSimu holds the simulated result of move i, so the
          // gain is simulated reserve 1 minus the real one.
          int nb_graine = this._reserves[1];
          if (!famine(i))
          {
            int gain = this._reservesSimu[1] - nb_graine;
            // The comparison is strictly greater, so on equal gains the lowest hole wins, and a
            // max of 0 means no move captures.
            if (gain > max)
            {
              max = gain;
              num_case = i;
            }
          }
        }
      }
    }
    if (this._fin)
    {
      partieTerminee();
    }
    else if (!a_joue)
    {
      if (max == 0)
      {
        // Math.abs of the remainder lies in 0 to 5, so the guess is a hole from 6 to 11. Guesses
        // repeat until one is non-empty and does not starve the player.
        num_case = Math.abs(aleatoire.nextInt() % 6) + 6;
        while ((this._plateau[num_case] == 0) || (famine(num_case))) {
          num_case = Math.abs(aleatoire.nextInt() % 6) + 6;
        }
      }
      afficherDistribution(this._plateau, this._reserves, num_case);
      try
      {
        this._thread.join();
      }
      catch (InterruptedException e) {}
      // After the reply, if holes 6 onward are empty, the player must be able to feed them: some
      // hole i in 0 to 5 needs more than 5 - i seeds, or the game ends.
      if (est_vide(this._plateau, MOI))
      {
        i = 5;
        while ((i >= 0) && (!possible))
        {
          int nb_graine = this._plateau[i];
          if (nb_graine > 5 - i) {
            possible = true;
          } else {
            i--;
          }
        }
        if (!possible)
        {
          this._fin = true;
          partieTerminee();
        }
      }
    }
    this._tour = MOI;
  }
  
  public boolean joue(int t)
  {
    if (legal(t))
    {
      // The move is kept in _coup because run reads it on the new thread.
      this._coup = t;
      start();
      return true;
    }
    if (this._fin) {
      partieTerminee();
    }
    return false;
  }
  
  public void run()
  {
    afficherDistribution(this._plateau, this._reserves, this._coup);
    try
    {
      this._thread.join();
    }
    catch (InterruptedException e) {}
    try
    {
      Thread.sleep(this._interUtil._attente);
    }
    catch (InterruptedException e) {}
    choisirCoup();
  }
  
  public void start()
  {
    this._th = new Thread(this);
    this._th.start();
  }
}
