/**
 * Callbacks an engine uses to show the board and report the result.
 */
public interface InterUtilProto
{
  public void montre_plateau(int[] plateau, int[] reserves);
  
  public void partie_terminee(boolean gagne);
}
