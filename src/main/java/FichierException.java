	/**
	 * cette classe regroupe les erreurs liées aux fichiers
	 */

public class FichierException extends Exception{}
