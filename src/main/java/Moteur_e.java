/*
 * Follows a networked game without playing in it. Its thread connects, sends CODE_ESPION, reads
 * the starting position and then replays every move byte it receives, sending nothing back. Unlike
 * the client engine, moves arrive already numbered on this board. _tour is set from the move's
 * hole, so the end checks run for whichever side just played.
 */
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

public class Moteur_e
  extends Moteur
  implements Constantes, Runnable
{
  private Socket _s;
  private Thread _th;
  private String _machine;
  private int _port;
  private BufferedReader _clavier;
  private DataInputStream _entree;
  private DataOutputStream _sortie;
  protected int _val_joue;
  
  public Moteur_e(int port, String machine, InterUtil interUtil)
  {
    super(interUtil);
    this._port = port;
    this._machine = machine;
  }
  
  public boolean joue(int t)
  {
    // Clicks accept and change nothing; the board changes only from socket data.
    return true;
  }
  
  public void run()
  {
    int case_c = 0;
    int case_s = 0;
    int nb_graine_s = 0;
    int nb_graine_c = 0;
    boolean a_joue = false;
    try
    {
      this._s = new Socket(this._machine, this._port);
      this._entree = new DataInputStream(this._s.getInputStream());
      this._clavier = new BufferedReader(new InputStreamReader(System.in));
      this._sortie = new DataOutputStream(this._s.getOutputStream());
      this._sortie.writeByte(CODE_ESPION);
      this._plateau = new int[TAILLE_PLATEAU];
      this._reserves = new int[NB_RESERVE];
      // The first byte read is discarded before the board values.
      byte val_lu = this._entree.readByte();
      int i;
      // board and reserves arrive as bytes offset by 32
      for (i = 0; i < TAILLE_PLATEAU; i++)
      {
        val_lu = this._entree.readByte();
        this._plateau[i] = (val_lu - VAL_PROTOCOLE);
      }
      for (i = 0; i < NB_RESERVE; i++)
      {
        val_lu = this._entree.readByte();
        this._reserves[i] = (val_lu - VAL_PROTOCOLE);
      }
      this._interUtil.montre_plateau(this._plateau, this._reserves);
      // Waits for the interface thread before reading moves.
      this._interUtil._th.join();
      for (;;)
      {
        val_lu = this._entree.readByte();
        // 64 announces a full board resend, seen from the other side
        if (val_lu == CODE_PROTOCOLE)
        {
          for (i = 0; i < TAILLE_PLATEAU; i++) {
            this._plateau[((i + 6) % TAILLE_PLATEAU)] = (this._entree.readByte() - VAL_PROTOCOLE);
          }
          for (i = 0; i < NB_RESERVE; i++) {
            this._reserves[((i + 1) % NB_RESERVE)] = (this._entree.readByte() - VAL_PROTOCOLE);
          }
          this._interUtil.montre_plateau(this._plateau, this._reserves);
          // A resend is not followed by a move here, unlike the client loop, so the next byte is
          // read on the next pass.
          this._interUtil._th.join();
        }
        else
        {
          // Holes 0 to 5 are MOI's and 6 onward belong to the other side; for example, VAL_ENVOI +
          // 8 is hole 8, played by ADVERSAIRE.
          this._val_joue = (val_lu - VAL_ENVOI);
          if (this._val_joue < 6) {
            this._tour = MOI;
          } else {
            this._tour = ADVERSAIRE;
          }
          afficherDistribution(this._plateau, this._reserves, this._val_joue);
          this._thread.join();
          if (this._tour == MOI)
          {
            // When MOI has just moved and holes 0 to 5 are empty, the game goes on only if some
            // hole i from 11 down holds more than 11 - i seeds.
            if (est_vide(this._plateau, ADVERSAIRE))
            {
              i = 11;
              a_joue = false;
              while (i >= 6)
              {
                if (a_joue) {
                  break;
                }
                if (this._plateau[i] > 11 - i) {
                  a_joue = true;
                } else {
                  i--;
                }
              }
              if (!a_joue)
              {
                this._fin = true;
                partieTerminee();
                return;
              }
            }
          }
          else if (est_vide(this._plateau, MOI))
          {
            i = 5;
            a_joue = false;
            while ((i >= 0) && (!a_joue)) {
              if (this._plateau[i] > 5 - i) {
                a_joue = true;
              } else {
                i--;
              }
            }
            if (!a_joue)
            {
              this._fin = true;
              partieTerminee();
              return;
            }
          }
          // With seeds on both sides, one lone seed each with a gap above 1 between the highest
          // hole in 0 to 5 and the lowest from 6 onward also ends the game; for example, holes 2
          // and 9 give a gap of 7.
          if ((!est_vide(this._plateau, MOI)) && (!est_vide(this._plateau, ADVERSAIRE)))
          {
            nb_graine_s = 0;
            nb_graine_c = 0;
            for (i = 0; i < 6; i++) {
              if (this._plateau[i] != 0)
              {
                nb_graine_s += this._plateau[i];
                case_s = i;
              }
            }
            for (i = 11; i >= 6; i--) {
              if (this._plateau[i] != 0)
              {
                nb_graine_c += this._plateau[i];
                case_c = i;
              }
            }
            if ((nb_graine_c == 1) && (nb_graine_s == 1) && (case_c - case_s > 1))
            {
              this._fin = true;
              partieTerminee();
              return;
            }
          }
        }
      }
    }
    catch (IOException e)
    {
      System.err.println(e);
    }
    catch (InterruptedException e) {}
  }
  
  public void start()
  {
    this._th = new Thread(this);
    this._th.start();
  }
}
