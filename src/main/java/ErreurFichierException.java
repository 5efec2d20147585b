	/**
	 * cette classe sert à lever une exception propre au jeu
	 */

public class ErreurFichierException extends FichierException{}
