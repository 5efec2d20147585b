public abstract interface InterUtilProto
{
  public abstract void montre_plateau(int[] plateau, int[] reserves);
  
  public abstract void partie_terminee(boolean gagne);
}
