/*
 * Builds the AWT window for an awale game: a board picture in the center, the two reserve counts
 * at the sides, a read-only status line at the bottom, and menus for a new game, loading, saving,
 * level choice and credits. Mouse handlers on the board map a point to one of twelve pits, showing
 * its seed count on hover and passing its index to the engine `_m` on click. The engine reports
 * each new position through montre_plateau, which starts a thread running run(). That thread
 * animates the change and then copies the new counts into the arrays the board picture was built
 * with. Modal dialogs show errors, the game result and the level choice.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Main window; acts as the display callback for the engine and as the Runnable that plays one
 * board update per call to montre_plateau.
 */
public class InterUtil extends Frame implements InterUtilProto, Constantes, Runnable {


  /**
   * Counts currently shown, one per pit; the same array object is given to ImagePlateau and read
   * by the hover handler, so it is only ever updated in place.
   */
  int[] _plateau;
  /**
   * Reserve counts currently shown; entries 0 and 1 feed the West and East text fields.
   */
  int[] _reserves;
  /**
   * Position most recently passed to montre_plateau, waiting for run() to compare it with _plateau
   * and copy it over.
   */
  private int[] _plateau_tmp;
  private int[] _reserves_tmp;
  public ImagePlateau _imagePlateau;
  TextField _zoneTexte;
  TextField _res1;
  TextField _res2;
  private Frame _frame;
  InterUtil _interUtil;
  /**
   * Game engine; null until a game type is chosen, which the click and load handlers test before
   * calling it.
   */
  Moteur _m;
  /**
   * Thread of the latest display update; each montre_plateau call replaces it with a new one.
   */
  public Thread _th;

  MenuItem _miNouveau;
  MenuItem _miOuvrir;
  MenuItem _miSauve;
  
  /**
   * Level settings, set to 100/1000, 50/500 or 25/250 by the Niveaux dialog; the defaults match
   * the Moyen choice.
   */
  protected int _vitesse = 50;
  protected int _attente = 500;

  public InterUtil(){
    _interUtil = this;
    _frame = this;
    
    // Every pit starts with NB_GRAINES seeds and both reserves start empty, before the board
    // picture is built on these arrays.
    _plateau = new int[TAILLE_PLATEAU];
    _reserves = new int[NB_RESERVE];
    for(int i = 0; i < TAILLE_PLATEAU; i++)
      _plateau[i] = NB_GRAINES;
    for(int i = 0; i < NB_RESERVE; i++)
      _reserves[i] = 0;

    // Closing the window disposes it, and that disposal fires windowClosed, which ends the
    // program; the two handlers work as a pair.
    this.addWindowListener( 
			   new WindowAdapter() {
			     public void windowClosed(WindowEvent we) {
			       System.out.println(we);
			       System.exit(0);
			     }
			     public void windowClosing(WindowEvent we) {
			       System.out.println(we);
			       dispose();
			     }
			   } );

    // The picture receives the live arrays, so any later in-place change to them shows on its next
    // repaint.
    _imagePlateau = new ImagePlateau(_plateau,_reserves,this);
	
    // Hovering over a pit writes its seed count into the status line. Columns are 55 px wide with
    // 10 px gaps starting at x 110; the top row runs 11 down to 6 from left to right and the
    // bottom row 0 up to 5. For example, x 200 and y 130 fall in the second column's lower half
    // and show _plateau[1].
    _imagePlateau.addMouseMotionListener( 
					 new MouseMotionAdapter() {
					   public void mouseMoved(MouseEvent me) {
					     int x = me.getX();
					     int y = me.getY();
					     // Bounds are strict, so points exactly on an edge, such as y 100 or x
					     // 165, match no pit and leave the text unchanged.
					     if(x >110 && x < 165) {
					       if(y > 40 && y < 100)
						 _zoneTexte.setText(String.valueOf(_plateau[11]));
					       else if(y > 100 && y < 160)
						 _zoneTexte.setText(String.valueOf(_plateau[0]));
					     }
					     else if(x >175 && x < 230) {
					       if(y > 40 && y < 100)
						 _zoneTexte.setText(String.valueOf(_plateau[10]));
					       else if(y > 100 && y < 160)
						 _zoneTexte.setText(String.valueOf(_plateau[1]));
					     }
					     else if(x >240 && x < 295) {
					       if(y > 40 && y < 100)
						 _zoneTexte.setText(String.valueOf(_plateau[9]));
					       else if(y > 100 && y < 160)
						 _zoneTexte.setText(String.valueOf(_plateau[2]));
					     }
					     else if(x >305 && x < 360) {
					       // The top band of the last three columns ends at y 95 here, while the
					       // click handler uses 100 for the same columns.
					       if(y > 40 && y < 95)
						 _zoneTexte.setText(String.valueOf(_plateau[8]));
					       else if(y > 100 && y < 160)
						 _zoneTexte.setText(String.valueOf(_plateau[3]));
					     }
					     else if(x >370 && x < 425) {
					       if(y > 40 && y < 95)
						 _zoneTexte.setText(String.valueOf(_plateau[7]));
					       else if(y > 100 && y < 160)
						 _zoneTexte.setText(String.valueOf(_plateau[4]));
					     }
					     else if(x >435 && x < 490) {
					       if(y > 40 && y < 95)
						 _zoneTexte.setText(String.valueOf(_plateau[6]));
					       else if(y > 100 && y < 160)
						 _zoneTexte.setText(String.valueOf(_plateau[5]));
					     }
					   }
					 }
					 );
	
    // A click uses the same pit geometry as hovering but asks the engine to play that pit; with no
    // engine it shows an error dialog instead.
    _imagePlateau.addMouseListener( 
				   new MouseAdapter() {
				     public void mousePressed(MouseEvent me) {
				       int x = me.getX();
				       int y = me.getY();
				       if(_m != null) {
					 if(x >110 && x < 165) {
					   if(y > 40 && y < 100)
					     _m.joue(11);
					   else if(y > 100 && y < 160)
					     _m.joue(0);
					 }
					 else if(x >175 && x < 230) {
					   if(y > 40 && y < 100)
					     _m.joue(10);
					   else if(y > 100 && y < 160)
					     _m.joue(1);
					 }
					 else if(x >240 && x < 295) {
					   if(y > 40 && y < 100)
					     _m.joue(9);
					   else if(y > 100 && y < 160)
					     _m.joue(2);
					 }
					 else if(x >305 && x < 360) {
					   if(y > 40 && y < 100)
					     _m.joue(8);
					   else if(y > 100 && y < 160)
					     _m.joue(3);
					 }
					 else if(x >370 && x < 425) {
					   if(y > 40 && y < 100)
					     _m.joue(7);
					   else if(y > 100 && y < 160)
					     _m.joue(4);
					 }
					 else if(x >435 && x < 490) {
					   if(y > 40 && y < 100)
					     _m.joue(6);
					   else if(y > 100 && y < 160)
					     _m.joue(5);
					 }
					 // Shows the values _reserves holds right now; run() rewrites these fields
					 // again after copying in the new position on its own thread.
					 _res1.setText(String.valueOf(_reserves[0]));
					 _res2.setText(String.valueOf(_reserves[1]));
				       }
				       else 
					 dialog("Vous devez choisir un moteur","avant de pouvoir jouer a ce jeu","","Erreur");
				     }
				   }
				  );

    
    // BorderLayout regions: title North, board Center, status South, first reserve West, second
    // reserve East.
    setLayout(new BorderLayout());
    
    // One GridBagLayout serves the title panel and both reserve panels, which works because it
    // keeps constraints per component; setConstraints copies c, so reusing c afterwards does not
    // change earlier components.
    GridBagLayout gridBagLayout = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    Panel ppp = new Panel();
    Label ll = new Label("AWALE Version 3.0");
    ppp.setLayout(gridBagLayout);
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.CENTER;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    gridBagLayout.setConstraints(ll,c);
    ppp.add(ll);
    add("North",ppp);

    add("Center",_imagePlateau);
    _zoneTexte = new TextField("Bienvenue =)");
    _zoneTexte.setEditable(false);
    _zoneTexte.setBackground(Color.white);
    add("South",_zoneTexte);
    
    _res1 = new TextField("0");
    _res1.setEditable(false);
    _res1.setBackground(Color.white);
    _res2 = new TextField("0");
    _res2.setEditable(false);
    _res2.setBackground(Color.white);
    // p holds the first reserve field and pp the second; each centers one field in its own region.
    Panel p = new Panel();
    p.setLayout(gridBagLayout);

    Panel pp = new Panel();
    pp.setLayout(gridBagLayout);
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.CENTER;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    gridBagLayout.setConstraints(_res1,c);
    p.add(_res1);
    add("West",p);
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.CENTER;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    gridBagLayout.setConstraints(_res2,c);
    pp.add(_res2);
    add("East",pp);


    MenuBar menuBar = new MenuBar();
    Menu fileMenu = new Menu("Jeu");
    _miNouveau = new MenuItem("Nouveau");
    // Nouveau opens a modal dialog to pick Machine, Serveur, Client or Espion, plus an IP and
    // port; the OK handler ChoixMoteur receives every input, the dialog and this window.
    _miNouveau.addActionListener(
			     new ActionListener() {
			       public void actionPerformed(ActionEvent ae) {
				 final Dialog dia = new Dialog(_frame, "Type de jeux", true);
				 final Panel pi = new Panel();
				
				 CheckboxGroup cbg = new CheckboxGroup();
				 Checkbox c0 = new Checkbox("Machine                ", cbg, true);
				 Checkbox c1 = new Checkbox("Serveur                ", cbg, false);
				 Checkbox c2 = new Checkbox("Client                 ", cbg, false);
				 Checkbox c3 = new Checkbox("Espion                 ", cbg, false);
				 pi.setLayout(new FlowLayout());
				 pi.setBackground(Color.gray);
				 pi.add(c0);
				 pi.add(c1);
				 pi.add(c2);
				 pi.add(c3);
				 final TextField ip = new TextField("",15);
				 final TextField port = new TextField("",5);
				 pi.add(new Label("IP:"));
				 pi.add(ip);
				 pi.add(new Label("Port:"));
				 pi.add(port);
				 Button a = new Button("Annuler");
				 a.addActionListener(
						     new ActionListener() {
						       public void actionPerformed(ActionEvent ae) {
							 dia.dispose();
						       }
						     }
						     );
				 
				 Button b = new Button("OK");
 				 // ChoixMoteur receives this window so that it can act on it once a choice is
 				 // made.
 				 b.addActionListener(new ChoixMoteur(c0, c1, c2, c3, dia, ip, port, InterUtil.this));
				 
				 GridBagLayout gb = new GridBagLayout();
				 dia.setLayout(gb);
				 GridBagConstraints cc = new GridBagConstraints();
				 
				 dia.setTitle("Infos");
				 cc.fill = GridBagConstraints.BOTH;
				 cc.anchor = GridBagConstraints.CENTER;
				 cc.weightx = 1.0;
				 cc.weighty = 1.0;
				 cc.gridx = 0;
				 cc.gridy = 0;
				 cc.gridwidth = 1;
				 cc.gridheight = 1;
				 gb.setConstraints(pi,cc);
 				 dia.add(pi);
				 Panel p1 = new Panel();
				 p1.setLayout(new FlowLayout());
				 p1.add(b);
				 p1.add(a);
				 cc.fill = GridBagConstraints.NONE;
				 cc.anchor = GridBagConstraints.CENTER;
				 cc.weighty = 0.0;
				 cc.gridx = 0;
				 cc.gridy = 1;
				 cc.gridwidth = 1;
				 // gridheight 0 is GridBagConstraints.REMAINDER, making the button row the last
				 // cell of its column; the same setting ends each dialog below.
				 cc.gridheight = 0;
				 gb.setConstraints(p1,cc);
 				 dia.add(p1);
				 
				 dia.setBounds(200,200,525,125);
				 dia.setResizable(false);
				 // The dialog is modal, so this call blocks the event handler until OK or Annuler
				 // disposes it.
				 dia.setVisible(true);
			       }
			     }
			     );
				 
    fileMenu.add(_miNouveau);

    _miOuvrir = new MenuItem("Ouvrir");
    // Load stays disabled until setChargeEnabled turns it on, and a successful load turns it off
    // again.
    _miOuvrir.setEnabled(false);
    _miOuvrir.addActionListener(
			     new ActionListener() {
			       public void actionPerformed(ActionEvent ae) {
				 String _filePath=null;

				 FileDialog fc = new FileDialog(_frame,"Charger");
				 fc.setMode(FileDialog.LOAD);
				 fc.setVisible(true);
				 
				 // no file chosen when the dialog was cancelled
				 if(fc.getFile() != null)
				   _filePath = fc.getDirectory() + fc.getFile();

				 // Loading needs an engine; an engine failure to read the file arrives as
				 // FichierException and is shown as an error dialog, leaving the menu item
				 // enabled.
				 if(_filePath != null)	{				
				   _zoneTexte.setText("chargement de : " + _filePath);
				   try {
				     if(_m != null) {
				       _m.charge(_filePath);
				       _miOuvrir.setEnabled(false);
				     }
				     else
				       dialog("Vous devez choisir un moteur","avant de pouvoir charger","","Erreur");
				   }
				   catch(FichierException e) {
				     dialog("ERREUR AU CHARGEMENT","du fichier","","Erreur");
				   }
				 }
			       }
			     }
			     );
    fileMenu.add(_miOuvrir);

    _miSauve = new MenuItem("Sauvegarder");
    // Save starts disabled and is not enabled anywhere in this class.
    _miSauve.setEnabled(false);
    _miSauve.addActionListener(
			     new ActionListener() {
			       public void actionPerformed(ActionEvent ae) {
				 String _filePath=null;

				  FileDialog fc = new FileDialog(_frame,"Sauvegarder");
				  fc.setMode(FileDialog.SAVE);
				  fc.setVisible(true);
				  
				  if(fc.getFile() != null)
				    _filePath = fc.getDirectory() + fc.getFile();

				 // The status line shows the chosen path, then the engine writes the game to it; a
				 // FichierException shows an error dialog.
				 if(_filePath!=null)	{				
				   _zoneTexte.setText(_filePath);
				   try {
				     _m.sauve(_filePath);
				   }
				   catch(FichierException e) {
				     dialog("ERREUR A L'ENREGISTREMENT","DU FICHIER","","Erreur");
				   }
				 }
			       }
			     }
			     );
    fileMenu.add(_miSauve);

    fileMenu.addSeparator();

    // Quitter exits directly after disposing, without waiting for the windowClosed handler.
    MenuItem mi = new MenuItem("Quitter");
    mi.addActionListener(
			 new ActionListener() {
			   public void actionPerformed(ActionEvent ae) {
			     dispose();
			     System.exit(0);
			   }
			 }
			 );

    fileMenu.add(mi);
    menuBar.add(fileMenu);
    
    Menu optionMenu = new Menu("Option");
    mi = new MenuItem("Niveaux");
    mi.addActionListener(
			 new ActionListener() {
			   public void actionPerformed(ActionEvent ae) {
			     final Dialog dia = new Dialog(_frame,"Niveaux",true);
			     final Panel pi = new Panel();
      	       		     pi.setLayout(new FlowLayout());
			     pi.setBackground(Color.gray);
			     CheckboxGroup cbg = new CheckboxGroup();
			     final Checkbox c0 = new Checkbox("Debutant                ", cbg, true);
			     final Checkbox c1 = new Checkbox("Moyen                   ", cbg, false);
			     final Checkbox c2 = new Checkbox("Expert                  ", cbg, false);
			     pi.add(c0);
			     pi.add(c1);
			     pi.add(c2);
			     Button b = new Button("OK");
			     // Only one checkbox of the group can be on, so exactly one branch sets the level
			     // pair before the dialog closes.
			     b.addActionListener(
						 new ActionListener() {
						   public void actionPerformed(ActionEvent ae) {
						     if(c0.getState()) {
						       _vitesse = 100;
						       _attente = 1000;
						     }
						     else if(c1.getState()) {
						       _vitesse = 50;
						       _attente = 500;
						     }
						     else if(c2.getState()) {
						       _vitesse = 25;
						       _attente = 250;
						     }
						     dia.dispose();
						   }
						 }
					       );
 			     
      	       		     GridBagLayout gb = new GridBagLayout();
			     dia.setLayout(gb);
			     GridBagConstraints cc = new GridBagConstraints();
			  
			     
			     cc.fill = GridBagConstraints.BOTH;
			     cc.anchor = GridBagConstraints.CENTER;
			     cc.weightx = 1.0;
			     cc.weighty = 1.0;
			     cc.gridx = 0;
			     cc.gridy = 0;
			     cc.gridwidth = 1;
			     cc.gridheight = 1;
			     gb.setConstraints(pi,cc);
 			     dia.add(pi);
			     cc.fill = GridBagConstraints.NONE;
			     cc.anchor = GridBagConstraints.CENTER;
			     cc.weighty = 0.0;
			     cc.gridx = 0;
			     cc.gridy = 1;
			     cc.gridwidth = 1;
			     cc.gridheight = 0;
			     gb.setConstraints(b,cc);
			     dia.add(b);
			     
			     dia.setBounds(200,200,250,150);
			     dia.setResizable(false);
			     dia.setVisible(true);
			    }
			 }
			 );

    optionMenu.add(mi);

    menuBar.add(optionMenu);
    
    Menu helpMenu = new Menu("Help");
    mi = new MenuItem("Infos");
    mi.addActionListener(
			 new ActionListener() {
			   public void actionPerformed(ActionEvent ae) {
			     final Dialog dia = new Dialog(_frame,"Infos",true);
      	             	     Panel pi = new Panel();
      	       		     pi.setLayout(new FlowLayout());
			     pi.setBackground(Color.gray);
			     // The Unicode escapes render the accented e in the label text.
			     pi.add(new Label("R\u00e9alis\u00e9 en licence d'informatique par"));
			     pi.add(new Label("Jean Dupont & Marc Martin"));
			     pi.add(new Label("2000/2001"));
			     Button b = new Button("OK");
			     b.addActionListener(
						 new ActionListener() {
						   public void actionPerformed(ActionEvent ae) {
						     dia.dispose();
						   }
						 }
					       );
			     
			     GridBagLayout gb = new GridBagLayout();
			     dia.setLayout(gb);
			     GridBagConstraints cc = new GridBagConstraints();
			     
			     dia.setTitle("Infos");
			     cc.fill = GridBagConstraints.BOTH;
			     cc.anchor = GridBagConstraints.CENTER;
			     cc.weightx = 1.0;
			     cc.weighty = 1.0;
			     cc.gridx = 0;
			     cc.gridy = 0;
			     cc.gridwidth = 1;
			     cc.gridheight = 1;
			     gb.setConstraints(pi,cc);
			     dia.add(pi);
			     cc.fill = GridBagConstraints.NONE;
			     cc.anchor = GridBagConstraints.CENTER;
			     cc.weighty = 0.0;
			     cc.gridx = 0;
			     cc.gridy = 1;
			     cc.gridwidth = 1;
			     cc.gridheight = 0;
			     gb.setConstraints(b,cc);
			     dia.add(b);
			     
			     dia.setBounds(200,200,250,150);
			     dia.setResizable(false);
			     dia.setVisible(true);
			   }
			 }
			 );
    helpMenu.add(mi);
    
    menuBar.add(helpMenu);
    
    
    
    setMenuBar(menuBar);
    
    setTitle("Awale -- by Jean & Marc --");
    setBackground(new Color(0x008080));
    
    setBounds(200,200,670,280);
    setResizable(false);
    setVisible(true);
  }


  /**
   * Shows up to three lines of text and an OK button in a modal dialog titled titre; it blocks the
   * caller until OK is pressed, including when called from a mouse or menu handler.
   */
  final void dialog(String text1, String text2, String text3, String titre){
    final Dialog dia = new Dialog(_frame,titre,true);
    final Panel pi = new Panel();
    
    
    pi.setLayout(new FlowLayout());
    pi.setBackground(Color.gray);
    pi.add(new Label(text1));
    pi.add(new Label(text2));
    pi.add(new Label(text3));
    Button b = new Button("OK");
    b.addActionListener(
			new ActionListener() {
			  public void actionPerformed(ActionEvent ae) {
			    dia.dispose();
			  }
			}
			);
    
    GridBagLayout gb = new GridBagLayout();
    dia.setLayout(gb);
    GridBagConstraints cc = new GridBagConstraints();
    
    cc.fill = GridBagConstraints.BOTH;
    cc.anchor = GridBagConstraints.CENTER;
    cc.weightx = 1.0;
    cc.weighty = 1.0;
    cc.gridx = 0;
    cc.gridy = 0;
    cc.gridwidth = 1;
    cc.gridheight = 1;
    gb.setConstraints(pi,cc);
    dia.add(pi);
    
    cc.fill = GridBagConstraints.NONE;
    cc.anchor = GridBagConstraints.CENTER;
    cc.weighty = 0.0;
    cc.gridx = 0;
    cc.gridy = 1;
    cc.gridwidth = 1;
    cc.gridheight = 0;
    gb.setConstraints(b,cc);
    dia.add(b);
    
    dia.setBounds(200,200,250,150);
    dia.setResizable(false);
    dia.setVisible(true);
      }


  public static void main(String[] arg) {
    new InterUtil();
  }


  /**
   * Stores references to the engine's arrays, not copies, then starts a display thread; run()
   * reads them later, so the engine must not change them before that thread copies them.
   */
  public void montre_plateau(int[] plateau, int[] reserves) {
    
    _plateau_tmp = plateau;
    _reserves_tmp = reserves;

    start();
  }

  /**
   * Disables loading and saving once a game ends, then reports a win or loss depending on gagne.
   */
  public void partie_terminee(boolean gagne) {
    _miSauve.setEnabled(false);
    _miOuvrir.setEnabled(false);

    String gagnant;
    if(gagne)
      gagnant = "vous avez GAGNE";
    else
      gagnant = "vous avez PERDU";
    dialog("PARTIE TERMINEE,",gagnant,"","Partie Termin\u00e9e");
  }
  
  /**
   * Animates at most one change, then shows the new position. If exactly one pit differs and its
   * new count is not zero, that pit is animated. Otherwise, if exactly one reserve differs,
   * reserve k is animated as index TAILLE_PLATEAU+k along with its gain. For example, a reserve
   * going from 4 to 7 calls lanceAnime(TAILLE_PLATEAU+k, 3). Any other difference is shown without
   * animation.
   */
  public void run() {
    int i = 0;
    int nb_dif = 0;
    int indice_case = 0;
    boolean a_change = false;
     
    // look for the pits that changed since the last display
    while(i < TAILLE_PLATEAU){
	if(_plateau[i] != _plateau_tmp[i]) {
	  a_change = true;
	  indice_case = i;
	  nb_dif++;
	}
	i++;
      }
    
    // a single non-empty changed pit is animated, otherwise a changed reserve
    if((a_change) && (nb_dif == 1) && (_plateau_tmp[indice_case] != 0)) {
      _imagePlateau.lanceAnime(indice_case,0);
      try {
	// Waits for the animation thread so the new counts are copied in only after it ends; an
	// interruption just skips the rest of the wait.
	_imagePlateau._th.join();
      }
      catch (InterruptedException ee) {
	;
      }
    }
    else {
      // Counters are reset because the pit scan left them set; indice_case is overwritten only
      // when a reserve differs.
      a_change = false;
      i = 0;
      nb_dif = 0;
      while(i < NB_RESERVE){
	if(_reserves[i] != _reserves_tmp[i]) {
	  a_change = true;
	  nb_dif++;
	  indice_case = i;
	}
	i++;
      }
      
      if((a_change) && (nb_dif == 1)) {
	_imagePlateau.lanceAnime((indice_case+TAILLE_PLATEAU),(_reserves_tmp[indice_case]-_reserves[indice_case]));
	try {
	  _imagePlateau._th.join();
	}
	catch (InterruptedException ee) {
	  ;
	}
      }
    }

    // Copies element by element into the arrays shared with ImagePlateau rather than replacing
    // them, holding this window's lock during the copy.
    synchronized(this) {
      for(i=0;i<TAILLE_PLATEAU;i++)
	_plateau[i] = _plateau_tmp[i];
      for(i=0;i<NB_RESERVE;i++)
	_reserves[i] = _reserves_tmp[i];
    }
    _imagePlateau.repaint();
	  
     _res1.setText(String.valueOf(_reserves[0]));
     _res2.setText(String.valueOf(_reserves[1]));
  }

  /**
   * Lets other code turn the Ouvrir menu item on or off.
   */
  public void setChargeEnabled(boolean etat) {
    _miOuvrir.setEnabled(etat);
  }

  /**
   * Each call starts a fresh thread on run(); earlier ones are not stopped or waited for.
   */
  public void start() {
    _th = new Thread(this);
    _th.start();
  }

}
