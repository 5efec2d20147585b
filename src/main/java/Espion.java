/*
 * Mirrors a game to a remote spectator: it sends the protocol code, every board cell and both
 * reserves, then forwards each move the Client thread stores in _val_joue and signals by notifyAll
 * on itself.
 */
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

	/**
	 * cette classe gère la connexion avec un espion distant.
	 */
public class Espion extends Thread implements Constantes {

	private Socket _s;
	private Moteur_s _m;
	private int[] _plateau;
	private int[] _reserves;
	private int _tour;
	private Client _partie;
	
	public Espion(Socket sock, Moteur_s moteur, int[] plateau, int[] reserves, int tour, Client th) {
		_s = sock;
		_m = moteur;
		_plateau = plateau;
		_reserves = reserves;
		_tour = tour;
		_partie = th;
		
	}
	
	
	
	public void run() {
		int i=0;
		try {	
			/** On envoie l'état initial du plateau et des réserves */

			DataOutputStream sortie= new DataOutputStream(_s.getOutputStream());
			sortie.writeByte(CODE_PROTOCOLE);
			
			for (i=0; i<TAILLE_PLATEAU; i++) {
				
				// Each count is offset by VAL_PROTOCOLE, so a cell holding 4 seeds is sent as byte
				// 36.
				sortie.writeByte(VAL_PROTOCOLE + _plateau[i]);
				
				
			}
			for (i=0; i<NB_RESERVE; i++) { 
				
				sortie.writeByte(VAL_PROTOCOLE + _reserves[i]);
				
			}
			
			while (true) {
				
				synchronized(_partie) {
					// Wakes when the Client notifies after storing a move.
					_partie.wait();
				}
	
				sortie.writeByte(VAL_ENVOI + _partie._val_joue);
				
			}
		} catch (InterruptedException ie) {System.out.println(ie);}
		/** En cas d'erreur de communication */
		catch (IOException e) {
			System.out.println(e);
		}
	}
}
