package app.listeners;

public class LocationWeights {
    //Weights for our calculation of speed
    public static float weights [] = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
}
