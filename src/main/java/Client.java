import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

	/**
	 * cette classe est le thread qui gère la connexion avec le client distant (l'adversaire).
	 */


public class Client extends Thread implements Constantes {
	/** Socket qui symbolise la connexion du joueur */
	private Socket _s;

	/** Références aux données extérieures */
	private Moteur_s _m;

	/** Représentation du plateau de jeu et des réserves*/
	private int[] _plateau; 
	private int[] _reserves;

	/** Tour de jeu du thread */
	private int _tour; 

	/** Variable permettant la synchronisation des threads */
	private Client _partie;

	/** Valeur jouée */
	public int _val_joue;


	/** Constructeur du thread Client
	 *  @param sock le socket qui permet de communiquer avec l'adversaire
	 *  @param moteur le moteur de jeu
	 *  @param plateau la représentation du plateau
	 *  @param reserves la  représentation des réserves
	 *  @param tour tour du thread */



	public Client(Socket sock, Moteur_s moteur, int[] plateau, int[] reserves, int tour){
		_s = sock;
		_m = moteur;
		_plateau = plateau;
		_reserves = reserves;
		_tour = tour;
		// Because _partie is this object, the bare notifyAll() calls below act on the same monitor
		// that Espion threads wait on.
		_partie = this;
	}




	/** Lancement du thread*/
	/** Ce thread gère le socket en relation avec l'adversaire */
	public void run() {
		int i=0, case_c=0, case_s=0,  nb_graine_s=0,
				nb_graine_c=0 ;
		boolean a_joue = false;
		byte val_lu;

		try {

			/** On déclare un flux d'entrée et de sortie sur la connexion */
			DataInputStream entree=new DataInputStream(_s.getInputStream());
			DataOutputStream sortie= new DataOutputStream(_s.getOutputStream());
			// The handshake byte goes first, then the 12 cells and then the 2 reserves, each sent
			// as VAL_PROTOCOLE plus its count, so 4 seeds is byte 36.
			sortie.writeByte(CODE_PROTOCOLE);

			/** Le serveur envoie la copie du plateau et des réserves */
			for (i=0; i<TAILLE_PLATEAU; i++) {

				sortie.writeByte(VAL_PROTOCOLE + _plateau[i]);	

			}

			for (i=0; i<NB_RESERVE; i++) { 

				sortie.writeByte(VAL_PROTOCOLE + _reserves[i]);

			}
			/** On lance notre boucle infinie pour les tours de jeu */
			while (true) {
				_m._tour=MOI;
				/** On attend la valeur jouée, on l'envoie et on propage l'information grâce au synchronize*/

				synchronized(_m) {
					// Blocks until the engine notifies on _m, so _m._val_joue is read only after
					// it has been set.
					_m.wait();
				}
				// Cell index i goes out as byte 97 + i.
				sortie.writeByte(VAL_ENVOI + _m._val_joue);
				_val_joue = _m._val_joue;
				// Wakes Espion threads so they relay the move just sent.
				synchronized(_partie) {
					notifyAll();
				}
				/** On attend la fin du dernier mouvement */
				_m._thread.join();

				/** Si le camp adverse n'est pas vide */
				if (!_m.est_vide(_plateau, ADVERSAIRE)) {
					/** On compte les graines restantes de chaque camp */
					nb_graine_s=0;
					// case_s ends as the highest non-empty index in 0..5, and case_c as the lowest
					// non-empty index in 6..11.
					nb_graine_c=0;
					for (i=0; i<TAILLE_PLATEAU/2; i++) {
						if (_plateau[i]!=0) {
							nb_graine_s+=_plateau[i];
							case_s=i;						
						}
					}
					for (i=TAILLE_PLATEAU-1; i>=TAILLE_PLATEAU/2; i--) {
						if (_plateau[i]!=0) {
							nb_graine_c+=_plateau[i];
							case_c=i;
						}
					}
					/** fin de partie */
					if (nb_graine_c==1 && nb_graine_s==1 && case_c-case_s>1) {
						_m._fin=true;
						_m.partieTerminee();
						return;
					}
				} 
				else {
					/** On vérifie si l'on peut nourrir l'autre */
					a_joue=false;
					// A cell i in 6..11 reaches index 0 only with more than 11-i seeds, so cell 9
					// needs at least 3.
					for (i=TAILLE_PLATEAU-1; i>=TAILLE_PLATEAU/2 && !a_joue; i--) {
						/** Si une case contient assez de graines pour atteindre l'autre camp */
						if (_plateau[i]>TAILLE_PLATEAU-1-i) {

							a_joue=true;
						}
					}
					/** Fin de partie */
					if (!a_joue) {
						_m._fin=true;
						_m.partieTerminee();
						return;


					}
				}

				_m._tour=ADVERSAIRE;
				val_lu = entree.readByte();
				// Only bytes 97..102 are accepted; anything else throws, and the catch below ends
				// the thread.
				if (val_lu < VAL_ENVOI || val_lu >= VAL_ENVOI + TAILLE_PLATEAU/2) {
					throw new IOException("Coup invalide : " + val_lu);
				}
				// The opponent's cells 0..5 map onto our 6..11: byte 99 gives 2, then 8.
				_val_joue=val_lu - VAL_ENVOI + TAILLE_PLATEAU/2; 
				/** On affiche le déplacement */
				_m.afficherDistribution(_plateau, _reserves, _val_joue);
				// The checks below need the distribution thread to have finished changing the
				// board.
				_m._thread.join();


				synchronized(_partie) {
					notifyAll();
				}


				if (_m.est_vide(_plateau, MOI)) {
					/** Vérifier si l'on peut nourrir l'adversaire */
					a_joue=false;
					// A cell i in 0..5 reaches index 6 only with more than 5-i seeds, so cell 3
					// needs at least 3.
					for (i=TAILLE_PLATEAU/2-1; i>=0 && !a_joue; i--) {
						if (_plateau[i] > TAILLE_PLATEAU/2-1-i) {
							a_joue=true;
						}
					}
					if (!a_joue) {

						_m._fin=true;
						_m.partieTerminee();
						return;
					}
				}




				else { 
					/** On compte les graines restantes de chaque camp */
					nb_graine_s=0;
					nb_graine_c=0;
					for (i=0; i<TAILLE_PLATEAU/2; i++) {
						if (_plateau[i]!=0) {
							nb_graine_s+=_plateau[i];
							case_s=i;						
						}
					}
					for (i=TAILLE_PLATEAU-1; i>=TAILLE_PLATEAU/2; i--) {
						if (_plateau[i]!=0) {
							nb_graine_c+=_plateau[i];
							case_c=i;
						}
					}
					/** Fin de la partie */
					if (nb_graine_c==1 && nb_graine_s==1 && case_c-case_s>1) {
						_m._fin=true;
						_m.partieTerminee();
						return;
					}

				}
			}
		} catch (InterruptedException ie) {System.out.println(ie);}
		/** En cas d'erreur de communication */
		catch (IOException e) {
			System.out.println(e);
		}
	}
}
