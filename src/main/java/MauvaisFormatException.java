/**
 * Thrown by charge when a saved game file fails its content checks.
 */
public class MauvaisFormatException
  extends FichierException
{}
