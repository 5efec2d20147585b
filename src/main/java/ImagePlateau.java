import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

	/**
	 * cette classe gère l'affichage et l'animation du plateau
	 */

public class ImagePlateau extends Canvas implements Constantes, Runnable{
	
	/**Image de fond */
	private Image _imgPlateau;

	private Image _tmp;
	private Graphics _tmpg; 

	private Image[] _graines; 
	/** Images à afficher */
	private Image[] _images; // tableau d'objets image //
	/** Les 2 images à afficher */
	private Image[] _imgReserves; // pour les réserves

	/** Représentation du plateau et des réserves */
	private int[] _plateau;
	private int[] _reserves;

	/**position de base en X et Y */
	private int _positionX ; 
	private int _positionYmin ;
	private int _positionYmax ;

	/**position des reserves*/
	private int _res1X ;
	private int _res2X ;
	private int _resY ;

	/**intervalle */
	private int _intervX ;
	private int _intervY ;

	/** Variables utiles au bon déroulement de l'animation*/
	private int _animer;
	private int _val;
	private InterUtil _interUtil;

	/** Nombre de graines gagnées lors de l'animation*/
	private int _gain;
	/** Variable qui precise si l'animation est en cours */
	private boolean _anime;
	/** Variable à 'vrai' si animation finie */
	private boolean _fini;
	/** Definition du Thread (celui de l'image) */
	public Thread _th = null;
	/** Position courante de la graine animée */

	int X, Y;


	/** Constructeur de ImagePlateau
	 *  @param plateau la représentation du plateau
	 *  @param reserves la représentation des réserves
	 *  @param interUtil l'interface utilisateur */

	public ImagePlateau(int[] plateau, int[] reserves, InterUtil interUtil) {
		_imgPlateau =getToolkit().getImage(getClass().getResource( "plateau.gif" )); 
		// Images 0..16 match seed counts 0 to 16, and index 17 is used for any larger count.
		_graines =new  Image[18];
		_images =new Image[TAILLE_PLATEAU];
		_imgReserves =new Image[NB_RESERVE];

		_positionX =110;
		_positionYmin =0;
		_positionYmax =145;
		_intervX =65;
		_intervY =75;
		_res1X =35;
		_res2X =525; 
		_resY =100;

		_plateau =plateau;
		_reserves=reserves;

		_interUtil = interUtil;


		/** La variable i représente les images à afficher pour chaque case */

		for (int i=0;i<17;i++) {
			_graines[i]=getToolkit().getImage(getClass().getResource( "graine" + i + ".gif" ));
		}


		/** Cas particulier où la case accueille un nombre de graines supérieur à celui qu'on peut afficher normalement */


		_graines[17]=getToolkit().getImage(getClass().getResource( "bcp_graine.gif" ));


		/** Initialisation des images */

		for (int i=0;i<TAILLE_PLATEAU;i++) _images[i] = _graines[_plateau[i]];
	}



	/**
	 * cette methode sert à lancer l'animation
	 * elle recoit la case animée et le gain, puis démarre l'animation par start
	 */
	public void lanceAnime(int animer, int gain) {
		_animer=animer; // case animée
		_gain=gain; // graines gagnées
		start(); // démarre l'animation
	}


	/**
	 * cette methode sert à peindre le plateau
	 */
	public void paint (Graphics g) {

		// The off-screen buffer is built on first paint. update clears it, paints into it and
		// copies it to the screen in one draw.
		if (_tmp==null) {
			_tmp = createImage(getWidth(), getHeight());
			_tmpg = _tmp.getGraphics();
			_tmpg.setColor(new Color(0, 128, 128));
			
		}
		/** Mise à jour de chaque case sans distinction*/

		for (int i=0;i<TAILLE_PLATEAU;i++) {
			// Counts of 17 or more all show the bcp_graine image.
			if (_plateau[i] < 17) _images[i]=_graines[_plateau[i]];
			else _images[i]=_graines[17];
		}
		/** Mise à jour des réserves d'un joueur */

		for (int i = 0; i < NB_RESERVE; i ++) {

			if(_reserves[i] < 17) _imgReserves[i] = _graines[_reserves[i]];

			else _imgReserves[i] = _graines[17];
		}

		g.drawImage(_imgPlateau,0,0,this );
		g.drawImage(_imgReserves[0], _res1X, 80,this);
		g.drawImage(_imgReserves[1],_res2X, 80,this);
		// The bottom row shows cells 0..5 left to right at y=105. The top row shows 11..6 left to
		// right at y=40, so index order runs around the board.
		g.drawImage(_images[0],_positionX,105,this);
		g.drawImage(_images[1],_positionX+_intervX,105,this);
		g.drawImage(_images[2],_positionX+2*_intervX,105,this);
		g.drawImage(_images[3],_positionX+3*_intervX,105,this);
		g.drawImage(_images[4],_positionX+4*_intervX,105,this);
		g.drawImage(_images[5],_positionX+5*_intervX,105,this);
		g.drawImage(_images[11],_positionX,40,this);
		g.drawImage(_images[10],_positionX+_intervX,40,this);
		g.drawImage(_images[9],_positionX+2*_intervX,40,this);
		g.drawImage(_images[8],_positionX+3*_intervX,40,this);
		g.drawImage(_images[7],_positionX+4*_intervX,40,this);
		g.drawImage(_images[6],_positionX+5*_intervX,40,this);
		/** Affichage de la graine en cours d'animation */

		if (_anime) {
			// _animer 12 and 13 stand for reserves 0 and 1; only then is the gained pile drawn.
			if (_animer>11) {
				/** ligne qui symbolise le déplacement des graines dans les réserves */
				if (_gain < 17) g.drawImage(_graines[_gain],X,Y,this);

				else g.drawImage(_graines[17],X,Y,this);
			}
			else {
				/** Ce cas de figure se produit lorsque l'animation n'est pas relative au déplacement de graines vers les réserves*/
				g.drawImage(_graines[1],X,Y,this);
			}
		}

	}


	/**
	 * cette methode déplace la graine animée pas à pas */


	public synchronized void run() {

		// run is synchronized, so an overlapping launch waits until this animation ends.
		_fini=false;
		_val=0;
		int step=TAILLE_PLATEAU/3;


		// step is 4, and 10 steps move the seed 40 pixels. Bottom cells and reserve 0 go up from
		// 145 to 105, and the others go down from 0 to 40, matching the y values in paint.
		if (_animer < TAILLE_PLATEAU/2 || _animer==TAILLE_PLATEAU) step=-step;

		try {

			while (_val< 10) {

				repaint();
				Y+=step;
				// Set by stop(); this leaves without adding the seed to its cell or reserve.
				if (_fini) return;
				/** Pause selon la vitesse d'animation */
				Thread.sleep(_interUtil._vitesse);
				_val++;
			}

		} catch (InterruptedException e) {}

		// The count is raised only once the seed has landed: index 12 adds _gain to reserve 0, and
		// 13 adds it to reserve 1.
		_anime=false;
		/** En fin d'animation, la graine rejoint sa case ou les graines gagnées rejoignent la réserve */
		if (_animer < TAILLE_PLATEAU) _plateau[_animer]++;
		else _reserves[_animer -TAILLE_PLATEAU]+=_gain;
		repaint();

	}

	/**
	 * démarre le thread d'animation
	 */
	public void start() {
		_anime = true;

		/** Position initiale de la graine selon la case ou la réserve animée */

		if (_animer < TAILLE_PLATEAU/2) {

			// Bottom cell i sits at 110 + 65i, so cell 2 is at 240.
			X=_positionX +_animer * _intervX;

			Y=_positionYmax;

		} else if (_animer < TAILLE_PLATEAU) {

			// The top row is mirrored: cell 8 is at 110 + 65*3 = 305, above cell 3.
			X=_positionX +_intervX * (TAILLE_PLATEAU-1 -_animer);

			Y=_positionYmin;

		} else if (_animer==TAILLE_PLATEAU) {

			X=_res1X; //position 1ere reserve
			Y=_positionYmax;

		} else {

			X=_res2X; // position 2e reserve

			Y=_positionYmin;

		}

		// A new Thread is needed for each launch, since a Thread can be started only once.
		_th = new Thread (this);

		_th.start();

	}



	/**
	 * arrête l'animation */

	public void stop() {

		_fini=true;

		_th=null;
	}




	public void update (Graphics g) {

		// Clears the whole buffer with the colour set on first paint before repainting it.
		_tmpg.fillRect(0, 0, getWidth(), getHeight());

		paint(_tmpg);

		g.drawImage(_tmp, 0, 0, this);

	}


}
