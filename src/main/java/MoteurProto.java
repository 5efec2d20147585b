/**
 * Operations the interface calls on an engine: set up, move, check legality, load and save.
 */
public interface MoteurProto
{
  public void initialise();
  
  public boolean joue(int t);
  
  public boolean legal(int t);
  
  public void charge(String fichier)
    throws MauvaisFormatException, ErreurFichierException;
  
  public void sauve(String fichier)
    throws ErreurFichierException;
}
