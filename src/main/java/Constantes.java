	/** Interface des constantes */
	/** Il s'agit d'une interface afin que les autres classes puissent l'implémenter pour y accéder */

	public interface Constantes {

	/** Configuration du plateau */
	int TAILLE_PLATEAU =12; 
	/**
	 * With 12 cells, indices 0..5 form one camp and 6..11 the other. The two reserves are indexed
	 * by player, MOI (0) and ADVERSAIRE (1).
	 */
	int NB_RESERVE =2;

	/** Chaque terrain contient 4 graines */
	int NB_GRAINES =4;
	/** Nombre de graines de chaque camp */
	int NB_GRAINES_MAX=24;

	/** Nombre total de graines du plateau */
	int TOTAL_GRAINES=48;


	/** Definition logique des 2 parties */
	/** Le joueur */
	int MOI=0;
	/** L'adversaire */
	int ADVERSAIRE=1;

	/**Definition des types de thread */
	
	/** Le thread creer est Client */	
	int CODE_CLIENT=67;
	/** Le thread creer est Espion */	
	int CODE_ESPION=69;
	
	/** Les constantes suivantes permettent l'envoi d'un caractère sur un flux de sortie */
	/** On en réceptionne les codes ASCII sur le flux d'entrée */

	/** CODE_PROTOCOLE est envoyé lors de l'initialisation  */
	int CODE_PROTOCOLE=64;
	/** Chaque terrain ou réserve i est envoyé sous la forme VAL_PROTOCOLE+i.
	 * Ainsi le caractère '$' représente une case contenant 4 graines */
	int VAL_PROTOCOLE=32;

	/**cette constante permet d'envoyer la position du terrain joué (en lettre).*/
	int VAL_ENVOI=97;
}
