import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.ServerSocket;
import java.net.Socket;

// Moteur_s : une classe serveur charge de faire la liaison
//            entre les connexions recues et la classe Client
//            qui va gerer la partie.
//            La premiere connexion qui envoie 'C' devient le Client;
//            les autres connexions, une fois ce Client connecte,
//            sont confiees a un Espion.
//            charge envoie le plateau lu dans un fichier :
//            le mot de code 64, puis 32+nb_graines pour chaque case
//            et chaque reserve.

public class Moteur_s extends Moteur implements Constantes, Runnable {
	private Socket _s;
	private Thread _th;
	private String _machine;
	private int _port;
	private BufferedReader _clavier;
	private DataInputStream _entree;
	private DataOutputStream _sortie;
	private Client _c;
	protected int _val_joue;

	public Moteur_s(int port, String machine, InterUtil interUtil) {
		super(interUtil);
		_port = port;
		_machine = machine;
		_c = null;
	}

	/**
	 * Needs _s to already hold an accepted connection, since the board is sent over it. Any bad
	 * token or count throws before _plateau and _reserves change, so a rejected file leaves the
	 * current board intact.
	 */
	public void charge(String fichier) throws MauvaisFormatException,
			ErreurFichierException {
		int i = 0;
		int nb_graine = 0;
		int total = 0;
		int[] plateau = new int[TAILLE_PLATEAU];
		int[] reserves = new int[NB_RESERVE];
		try {
			FileInputStream fi = new FileInputStream(fichier);
			StreamTokenizer st = new StreamTokenizer(new InputStreamReader(fi));
			_sortie = new DataOutputStream(_s.getOutputStream());

			for (i = 0; i < TAILLE_PLATEAU; i++) {
				int type = st.nextToken();
				if (type != StreamTokenizer.TT_NUMBER) {
					throw new MauvaisFormatException();
				}
				nb_graine = (int) st.nval;

				// Each pit must hold from 0 to NB_GRAINES_MAX - 1 seeds.
				if (nb_graine >= NB_GRAINES_MAX || nb_graine < 0) {
					throw new MauvaisFormatException();
				}

				total += nb_graine;
				plateau[i] = nb_graine;
			}

			// The pits alone must not exceed TOTAL_GRAINES. With the reserves added, the total
			// must equal it exactly.
			if (total > TOTAL_GRAINES) {
				throw new MauvaisFormatException();
			}

			for (i = 0; i < NB_RESERVE; i++) {
				int type = st.nextToken();
				if (type != StreamTokenizer.TT_NUMBER) {
					throw new MauvaisFormatException();
				}
				nb_graine = (int) st.nval;

				if (nb_graine > TOTAL_GRAINES) {
					throw new MauvaisFormatException();
				}

				total += nb_graine;
				reserves[i] = nb_graine;
			}

			if (total != TOTAL_GRAINES) {
				throw new MauvaisFormatException();
			}
			copiePlateau(plateau, _plateau);
			copieReserves(reserves, _reserves);

			fi.close();
			// Each count is sent as count + VAL_PROTOCOLE in one byte, so with an offset of 32, a
			// pit of 4 seeds goes out as 36.
			_sortie.writeByte(CODE_PROTOCOLE);
			for (i = 0; i < TAILLE_PLATEAU; i++) {
				_sortie.writeByte(_plateau[i] + VAL_PROTOCOLE);
			}

			for (i = 0; i < NB_RESERVE; i++) {
				_sortie.writeByte(_reserves[i] + VAL_PROTOCOLE);
			}

		}

		catch (IOException e) {
			throw new ErreurFichierException();
		}

		_interUtil.montre_plateau(_plateau, _reserves);
	}

	public boolean joue(int t) {
		if (legal(t) && _c != null) {
			afficherDistribution(_plateau, _reserves, t);
			// _val_joue is set before notifyAll so a woken thread reads this move.
			_val_joue = t;
			synchronized (this) {
				notifyAll();
			}
			return true;
		}

		if (_fin) {
			partieTerminee();
		}
		return false;

	}

	public void run() {
		int nb_client = 0;
		byte val_lu;
		try {
			initialise();
			_interUtil.montre_plateau(_plateau, _reserves);
			// The socket opens only once the interface thread has ended.
			_interUtil._th.join();
			ServerSocket s = new ServerSocket(_port);

			while (true) {
				_s = s.accept();
				_entree = new DataInputStream(_s.getInputStream());
				val_lu = _entree.readByte();
				_val_joue = val_lu;
				if (val_lu == 'C') {// un seul client gere le jeu.

					// Only the first 'C' connection creates the Client. Later 'C' connections
					// still raise the count.
					if (++nb_client == 1) {
						_c = new Client(_s, this, _plateau, _reserves, _tour);
						_c.start();
					}
					continue; // on attend la connexion suivante
				}
				// Other connections are ignored until a Client exists.
				if (nb_client == 1) {

					_interUtil.setChargeEnabled(false);

					new Espion(_s, this, _plateau, _reserves, _tour, _c).start();

				}
			}
		}

		catch (IOException e) {
			System.err.println(e);
		} catch (InterruptedException e) {
		}

	}

	public void start() {
		_th = new Thread(this);
		_th.start();
	}
}
