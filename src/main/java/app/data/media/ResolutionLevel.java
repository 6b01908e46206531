/*
 * Integer codes returned by ResolutionClassifier.classify; LEVEL_99 means no tier matched,
 * including non-positive sizes.
 */
package app.data.media;

public interface ResolutionLevel {
    int LEVEL_99 = 99;
    int LEVEL_21 = 21;
    int LEVEL_22 = 22;
    int LEVEL_23 = 23;
    int LEVEL_24 = 24;
    int LEVEL_25 = 25;
    int LEVEL_26 = 26;
    int LEVEL_27 = 27;
    int LEVEL_28 = 28;
    int LEVEL_29 = 29;
    int LEVEL_30 = 30;
    int LEVEL_31 = 31;
    int LEVEL_32 = 32;
}
