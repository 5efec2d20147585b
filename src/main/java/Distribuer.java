	/**
	 * cette classe gere la distribution des graines 
	 */
public class Distribuer extends Thread implements Constantes {
	/** Références aux tableaux du plateau et des réserves */
	private int[] _plateau; 
	private int[] _reserves;

	/** terrain de départ */
	private int _depart;
	private InterUtil _interUtil;
	/** Tour de jeu du joueur */
	private int _tour;

	/** Sémaphore (partage ressource entre thread = ne pas intervertir les cycles)*/
	private static Semaphore _s;


	/** Constructeur du thread de distribution
	 *  @param plateau est la représentation du plateau
	 *  @param reserves est la  représentation des réserves
	 *  @param depart est la position de départ
	 *  @param interUtil est l'interface utilisateur
	 *  @param tour est le tour du thread*/


	public Distribuer(int[] plateau, int[] reserves, int depart, InterUtil interUtil, int tour) {
		synchronized (this) {
			// A single static semaphore with one permit serialises every Distribuer run, so two
			// sowings never change the board at the same time.
			if (_s==null) _s=new Semaphore(1);
		}
		_plateau=plateau;
		_reserves=reserves;
		_depart=depart;
		_interUtil=interUtil;		
		_tour=tour;
	}

	/**
	 * Empties cell fin while it lies in the opponent's camp and holds nb_min_graine or
	 * nb_max_graine seeds (2 or 3 as called from run), then tries the previous cell.
	 */
	public void capture(int fin, int nb_min_graine, int nb_max_graine) {
		int min, max;

		/** La capture n'a lieu que dans le camp adverse */
		if (_tour==MOI) {
			min=TAILLE_PLATEAU/2;
			max=TAILLE_PLATEAU;
		}
		else {
			min=0;
			max=TAILLE_PLATEAU/2;
		}
		if (fin>=min && fin<max) {
			int nbgraine=_plateau[fin];

			/** Capture si la case contient le nombre de graines attendu */
			if (nbgraine==nb_min_graine||nbgraine==nb_max_graine) {
				try {
					// Each change is shown and its animation joined before the next step, so the
					// display follows the board one step at a time.
					_plateau[fin]=0;
					_interUtil.montre_plateau(_plateau, _reserves);
					_interUtil._th.join();
					_reserves[_tour]+=nbgraine;
					_interUtil.montre_plateau(_plateau, _reserves);
					_interUtil._th.join();
					// Java's % keeps the sign, so from 0 this gives -1, which fails the range test
					// and ends the chain.
					fin=(fin-1)%TAILLE_PLATEAU;
					capture(fin, nb_min_graine, nb_max_graine);
				}
				catch (InterruptedException e) {}
			}
		}
	}
	/** Distribution des graines */
	public void run() {
		/** Utilise le sémaphore.P() pour réserver l'accès au plateau d'un joueur  */
		_s.P();
		try {
			int nbgraine=_plateau[_depart];
			int i=1;
			int nb_graine_distribue=0;
			/**liberer la case depart */

			_plateau[_depart]=0;
			/**montrer le prochain plateau: */
			_interUtil.montre_plateau(_plateau, _reserves);
			_interUtil._th.join();
			// Under 11 seeds the sowing cannot come back round to the start cell. With 11 or more,
			// the start is skipped: 12 seeds from cell 2 fill 3..11, 0 and 1, skip 2, and end on
			// 3. In both branches i ends one past the last offset used, which is what the capture
			// call subtracts. For example, 4 seeds from cell 3 end with i=5, and the last cell is
			// 7.
			if (nbgraine<TAILLE_PLATEAU-1) {
				/** Tour normal => les graines sont déplacées simplement */
				for (i=1;i<nbgraine+1;i++) {
					_plateau[ (_depart+i) % TAILLE_PLATEAU ]++;
					_interUtil.montre_plateau(_plateau, _reserves);
					_interUtil._th.join();
				}		
			}
			else {
				/** Tour spécial => les graines sont déplacées une à une et on saute la position de départ */	
				i=1;

				while (nb_graine_distribue<nbgraine) {
					if ((_depart+i)%TAILLE_PLATEAU!=_depart) {
						_plateau[(_depart+i)%TAILLE_PLATEAU]++;
						_interUtil.montre_plateau(_plateau, _reserves);
						_interUtil._th.join();
						i++;
						nb_graine_distribue++;
					}
					else {
						i++;
					}
				}		
			}
			/** On lance le ramassage à la position atteinte      */
			capture((_depart+i-1)%TAILLE_PLATEAU, NB_GRAINES/2, NB_GRAINES/2 +1);	
		}	
		catch (InterruptedException e) {}
		/** utilise le sémaphore.V() pour libérer l'accès au plateau de l'autre joueur */
		_s.V();
	}

}
