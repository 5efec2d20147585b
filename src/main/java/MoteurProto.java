public abstract interface MoteurProto
{
  public abstract void initialise();
  
  public abstract boolean joue(int t);
  
  public abstract boolean legal(int t);
  
  public abstract void charge(String fichier)
    throws MauvaisFormatException, ErreurFichierException;
  
  public abstract void sauve(String fichier)
    throws ErreurFichierException;
}
