/*
 * Builds a random string of the requested length from 36 lowercase letters and digits, each drawn
 * uniformly with SecureRandom. A length of zero gives an empty string.
 */
package com.dordalia.app.libraries.zero_knowledge.random;

import java.security.SecureRandom;
import java.util.Random;

public class RandomHelper {
    private static final String ALLOWED_CHARACTERS = "0123456789qwertyuiopasdfghjklzxcvbnm";

    public static String getRandomString(int sizeOfRandomString)
    {
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder(sizeOfRandomString);

        for(int i=0;i<sizeOfRandomString;++i)
            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));

        return sb.toString();
    }
}
