	/**
	 * cette classe est un sémaphore à compteur :
	 * P() attend qu'une place soit libre puis la prend, V() la rend
	 */

public class Semaphore {
	/** Nombre de places libres */
	private int _compteur;

	public Semaphore(int compteur) {
		_compteur=compteur;
	}

	/**
	 * Interrupts are swallowed, and the wait goes on until a place is free.
	 */
	public synchronized void P() {
		while (_compteur==0) {
			try {
				wait();
			}
			catch (InterruptedException e) {}
		}
		_compteur--;
	}

	public synchronized void V() {
		_compteur++;
		notify();
	}
}
