/*
 * Buckets an image size into a ResolutionLevel code by orientation. Landscape and portrait sizes
 * each walk their tiers from largest to smallest and take the first one that fits, so 8000x4500
 * gets LEVEL_31 even though it also meets the smaller tiers.
 */
package app.data.media;

public final class ResolutionClassifier {

    // Maps image dimensions to a resolution level code; LEVEL_99 when none applies.
    public static int classify(int width, int height) {
        if(width <= 0 || height <= 0){
            return ResolutionLevel.LEVEL_99;
        }

        // Height over width, for example 1080x2400 gives about 2.22. The ratio is below 1 for any
        // landscape size.
        float ratio = ((float)height) / ((float)width);
        if(width > height){
            if(width >= 7680 && height >= 4320){
                return ResolutionLevel.LEVEL_31;
            }else if(width >= 5120 && height >= 2880){
                return ResolutionLevel.LEVEL_29;
            }else if(width >= 4096 && height >= 2160){
                return ResolutionLevel.LEVEL_26;
            }else if(width >= 2560 && height >= 1440){
                return ResolutionLevel.LEVEL_22;
            }else if(width >= 1000){
                return ResolutionLevel.LEVEL_25;
            }
        }else if(width < height){
            if(height >= 7680 && width >= 4320){
                return ResolutionLevel.LEVEL_32;
            }else if(height >= 5120 && width >= 2880){
                return ResolutionLevel.LEVEL_30;
            }else if(height >= 4096 && width >= 2160){
                return ResolutionLevel.LEVEL_27;
            }else if(height >= 2560 && width >= 1440){
                return ResolutionLevel.LEVEL_23;
            }else if(height * 1f / width >= 2 && width >= 1000){
                return ResolutionLevel.LEVEL_24;
            }else if(width >= 2000 && ratio <= 1.1f){
                return ResolutionLevel.LEVEL_28;
            }else if(height >= 1480 && width >= 1000){
                return ResolutionLevel.LEVEL_21;
            }
        }
        // Square images at least 2000 wide, for example 2000x2000; near-square portraits such as
        // 2000x2200 are matched in the portrait tiers above.
        if(width >= 2000 && ratio <= 1.1f && ratio >= 1){
            return ResolutionLevel.LEVEL_28;
        }
        return ResolutionLevel.LEVEL_99;
    }
}
