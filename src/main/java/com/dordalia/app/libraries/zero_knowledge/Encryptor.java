/*
 * Holds a key pair's strings and a session AES key in one static instance: getInstance with two
 * keys replaces it, and the no-argument getInstance returns the last one, or null before any.
 * setAESKey must run first to store the RSA-decrypted key, which decrypt then passes to
 * AES.decrypt.
 */
package com.dordalia.app.libraries.zero_knowledge;

import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.RSA.RSA;

public class Encryptor {
    static Encryptor instance;
    String public_key, private_key;


    String AES_key;

    public static Encryptor getInstance(String format_public_key, String format_private_key)
    {
        instance = new Encryptor(format_public_key, format_private_key);
        return instance;
    }

    public static Encryptor getInstance() {
        return instance;
    }

    public Encryptor(String format_public_key, String format_private_key) {
        public_key = format_public_key;
        private_key = format_private_key;
    }

    public String setAESKey(String key) {
        AES_key = RSA.decrypt(private_key, key);
        return AES_key;
    }
    public String decrypt(String message) {
        return AES.decrypt(AES_key, message);
    }

    public String encrypt(String message) {
        return null;
    }
}
