/*
 * Reacts to the confirm action of a game-setup dialog. It closes the dialog, builds one game
 * engine chosen by the first ticked checkbox in the order c0, c1, c2, c3, stores it in the
 * interface object's _m field and sets the menu items. The three networked engines take their port
 * and host from the two text fields and are started at once.
 */
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChoixMoteur
  implements ActionListener
{
  private final Checkbox c3;
  private final Checkbox c2;
  private final TextField ip;
  private final TextField port;
  private final Checkbox c1;
  private final InterUtil interUtil;
  private final Checkbox c0;
  private final Dialog dia;
  
  ChoixMoteur(Checkbox c0, Checkbox c1, Checkbox c2, Checkbox c3, Dialog dia, TextField ip, TextField port, InterUtil interUtil)
  {
    this.c0 = c0;this.c1 = c1;this.c2 = c2;this.c3 = c3;this.dia = dia;this.ip = ip;this.port = port;this.interUtil = interUtil;
  }
  
  public void actionPerformed(ActionEvent ae)
  {
    // The dialog is disposed before any engine is built, so a port text that Integer.parseInt
    // rejects throws NumberFormatException with the dialog already closed.
    this.dia.dispose();
    if (this.c0.getState())
    {
      Moteur_hm m = new Moteur_hm(this.interUtil._interUtil);
      this.interUtil._m = m;
      this.interUtil._miOuvrir.setEnabled(true);
      this.interUtil._miSauve.setEnabled(true);
    }
    else if (this.c1.getState())
    {
      Moteur_s m = new Moteur_s(Integer.parseInt(this.port.getText()), this.ip.getText(), this.interUtil._interUtil);
      m.start();
      this.interUtil._m = m;
      this.interUtil._miOuvrir.setEnabled(true);
      this.interUtil._miSauve.setEnabled(true);
    }
    else if (this.c2.getState())
    {
      Moteur_c m = new Moteur_c(Integer.parseInt(this.port.getText()), this.ip.getText(), this.interUtil._interUtil);
      m.start();
      this.interUtil._m = m;
      // Open stays disabled for Moteur_c and Moteur_e, whose board is read from the socket in
      // their run loops.
      this.interUtil._miOuvrir.setEnabled(false);
      this.interUtil._miSauve.setEnabled(true);
    }
    else if (this.c3.getState())
    {
      Moteur_e m = new Moteur_e(Integer.parseInt(this.port.getText()), this.ip.getText(), this.interUtil._interUtil);
      m.start();
      this.interUtil._m = m;
      this.interUtil._miOuvrir.setEnabled(false);
      this.interUtil._miSauve.setEnabled(true);
    }
    // This runs whichever box is ticked, including none, so New is disabled even when no engine
    // was created.
    this.interUtil._miNouveau.setEnabled(false);
  }
}
