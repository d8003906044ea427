/*
 * Returns three fixed strings, one for each key part.
 */
package com.jalsatro;

public class EncodedKeyParts {
    public String getFirstKeyPart() {
        return "YOUR_LICENSE_KEY_PART_1";
    }

    public String getSecondKeyPart() {
        return "YOUR_LICENSE_KEY_PART_2";
    }

    public String getThirdKeyPart() {
        return "YOUR_LICENSE_KEY_PART_3";
    }
}
