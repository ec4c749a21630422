/*
 * Password-based AES-CBC encryption of strings, byte arrays and whole files. ENCRYPT and Decrypter
 * do the core work with a fresh 16-byte salt and IV, a PBKDF2 key and a salt, IV, ciphertext
 * layout that the public overloads Base64-encode or decode. On failure the byte[] overloads return
 * null and the String overloads an empty string, so callers must check results instead of catching
 * exceptions. File encryption cuts the source into 1 MiB blocks, encrypts each through the byte[]
 * overload and separates them with newlines, which file decryption reads back line by line.
 */
package com.dordalia.app.libraries.zero_knowledge.AES;

import com.sun.jersey.core.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Arrays;
import java.util.Random;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.spongycastle.crypto.params.KeyParameter;

public class AES {
    final static int KEY_SIZE = 256;
    final static int IV_SIZE = 128;
    final static String HASH_CIPHER = "AES/CBC/PKCS7Padding";
    final static String AES = "AES";
    final static String CHARSET_TYPE = "UTF-8";
    final static String KDF_DIGEST = "MD5";
    /**
     * Plain-text size of each block in file encryption: 1048576 bytes per encrypted line.
     */
    final static int BLOCK_SIZE = 1024 * 1024;
    final static String APPEND = "Salted__";

    static {
        // Registering Bouncy Castle when the class loads lets Cipher.getInstance(..., "BC") find
        // the provider.
        Security.addProvider(new BouncyCastleProvider());
    }

    public static byte[] encrypt(String pass, byte[] clear) {
        try {
            // Result is the Base64 form of salt, IV and ciphertext; any exception yields null.
            return Base64.encode(ENCRYPT(pass, clear));
        } catch (Exception x) {
            return null;
        }
    }

    public static String encrypt(String pass, String clear) {
        try {
            // Example: a 5-character ASCII string pads to 16 bytes of ciphertext, grows to 48
            // bytes with salt and IV, and ends as 64 Base64 characters.
            byte[] encrypted = Base64.encode(ENCRYPT(pass, clear.getBytes(CHARSET_TYPE)));
            return new String(encrypted);
        } catch (Exception x) {
            return "";
        }
    }

    public static File encrypt(String pass, File source, File target) {
        try {

            byte[] salt = generateSalt(8);
            byte[] key = new byte[KEY_SIZE / 8];
            byte[] iv = new byte[IV_SIZE / 8];
            EvpKDF(pass.getBytes(CHARSET_TYPE), KEY_SIZE, IV_SIZE, salt, key, iv);
            SecretKeySpec keySpec = new SecretKeySpec(key, AES);
            Cipher cipher = Cipher.getInstance(HASH_CIPHER, "BC");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            FileInputStream in = new FileInputStream(source);
            FileOutputStream out = new FileOutputStream(target);
            double len = (double) source.length() / BLOCK_SIZE;
            // each block is encrypted separately and written on its own line
            int iterator = (int) Math.ceil(len);
            for (int i = 0; i < iterator; i++) {
                if (i != iterator - 1) {
                    byte[] input = new byte[BLOCK_SIZE];
                    in.read(input, 0, BLOCK_SIZE);
                    out.write(encrypt(pass, input));
                    out.write("\n".getBytes());
                } else {
                    // The last block takes whatever is left after the full blocks, at most
                    // BLOCK_SIZE bytes.
                    byte[] input = new byte[(int) (source.length() - BLOCK_SIZE * i)];
                    in.read(input, 0, (int) (source.length() - BLOCK_SIZE * i));
                    out.write(encrypt(pass, input));

                }
            }
            in.close();
            out.close();
            return target;

        } catch (Exception x) {
            x.printStackTrace();
        }
        return null;
    }

    public static File decrypt(String pass, File source, File target) {
        try {
            FileInputStream in = new FileInputStream(source);
            FileOutputStream out = new FileOutputStream(target);
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            BufferedReader reader = new BufferedReader(new FileReader(source));
            Scanner scanner = new Scanner(source);
            // Each newline-separated line is one Base64 block from encrypt(pass, File, File) and
            // is decrypted on its own, so the output is rebuilt in block order.
            scanner.useDelimiter("\n");
            while (scanner.hasNext()) {
                // A block that fails yields a null array, the write throws, and the method prints
                // the trace and returns null, leaving target with only the blocks decrypted so
                // far.
                out.write(decrypt(pass, scanner.next().getBytes()));
            }
            in.close();
            out.close();
            return target;
        } catch (Exception x) {
            x.printStackTrace();
        }
        return null;
    }

    public static byte[] decrypt(String pass, byte[] encrypted) {
        try {
            return Decrypter(pass, encrypted);
        } catch (Exception x) {
            return null;
        }
    }

    public static String decrypt(String pass, String encrypted) {
        try {
            byte[] decrypted = Decrypter(pass, encrypted.getBytes(CHARSET_TYPE));
            // When Decrypter returns null the String constructor throws, and the catch turns that
            // into an empty string.
            return new String(decrypted, "UTF8");
        } catch (Exception x) {
            return "";
        }
    }

    private static byte[] Decrypter(String passphrase, byte[] encrypted) {
        try {

            byte[] encrypted_byte = Base64.decode(encrypted);
            // Layout must match ENCRYPT: bytes 0–15 salt, 16–31 IV, the rest ciphertext; input too
            // short for this throws, and the catch returns null.
            byte[] salt = Arrays.copyOfRange(encrypted_byte, 0, 16);
            byte[] iv = Arrays.copyOfRange(encrypted_byte, 16, 32);
            byte[] ciphertext = Arrays.copyOfRange(encrypted_byte, 32, encrypted_byte.length);


            // The key is re-derived from the passphrase and the stored salt, so the same
            // passphrase reproduces the key ENCRYPT used.
            SecretKeySpec skeyspec = PBKDF2(passphrase, salt, 1000);

            Cipher cipher = null;

            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeyspec, new IvParameterSpec(iv));
            byte[] decrypted = cipher.doFinal(ciphertext);
            return decrypted;
        } catch (Exception e) {
            return null;
        }

    }

    private static byte[] ENCRYPT(String passphrase, byte[] plain) {
        try {

            // A fresh random salt and IV on every call make two encryptions of the same text
            // differ.
            byte[] salt = generateSalt(16);
            byte[] iv = generateSalt(16);
            SecretKeySpec skeyspec = PBKDF2(passphrase, salt, 1000);

            Cipher cipher = null;
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeyspec, new IvParameterSpec(iv));

            // PKCS5 padding always fills whole 16-byte blocks, so 5 bytes become 16 and 16 bytes
            // become 32.
            byte[] encrypted_byte = cipher.doFinal(plain);
            // output layout: salt + iv + ciphertext
            byte[] concat = new byte[iv.length + salt.length + encrypted_byte.length];
            System.arraycopy(salt, 0, concat, 0, salt.length);
            System.arraycopy(iv, 0, concat, salt.length, salt.length);
            System.arraycopy(encrypted_byte, 0, concat, iv.length + salt.length, encrypted_byte.length);
            return concat;
        } catch (Exception e) {
            return null;
        }

    }

    /*
     * Key Derivation Function
     */
    private static SecretKeySpec PBKDF2(String password, byte[] salt, int itterations) {
        // PBKDF2 with HMAC-SHA256 over the password's UTF-8 bytes and 1000 rounds; asking for 256
        // bits yields a 32-byte AES-256 key.
        PKCS5S2ParametersGenerator gen = new PKCS5S2ParametersGenerator(new SHA256Digest());
        gen.init(PBEParametersGenerator.PKCS5PasswordToUTF8Bytes(password.toCharArray()), salt, 1000);
        KeyParameter keyParam = (KeyParameter) gen.generateDerivedMacParameters(256);
        return new SecretKeySpec(keyParam.getKey(), "AES");
    }


    private static void copy(InputStream is, OutputStream os) throws IOException {
        int i;
        byte[] b = new byte[1024];
        while ((i = is.read(b)) != -1) {
            os.write(b, 0, i);
        }
    }

    private static byte[] EvpKDF(byte[] password, int keySize,
                                 int ivSize,
                                 byte[] salt,
                                 byte[] resultKey,
                                 byte[] resultIv) throws NoSuchAlgorithmException {
        // Defaults to one hash round per block with the KDF_DIGEST algorithm.
        return EvpKDF(password, keySize, ivSize, salt, 1, KDF_DIGEST, resultKey, resultIv);
    }

    private static byte[] EvpKDF(byte[] password,
                                 int keySize,
                                 int ivSize,
                                 byte[] salt,
                                 int iterations,
                                 String hashAlgorithm,
                                 byte[] resultKey,
                                 byte[] resultIv) throws NoSuchAlgorithmException {
        // Bit sizes become 32-bit words: 256 gives 8 key words and 128 gives 4 IV words, 12 words
        // or 48 bytes in all.
        keySize = keySize / 32;
        ivSize = ivSize / 32;
        int targetKeySize = keySize + ivSize;
        byte[] derivedBytes = new byte[targetKeySize * 4];
        int numberOfDerivedWords = 0;
        byte[] block = null;
        MessageDigest hasher = MessageDigest.getInstance(hashAlgorithm);
        // Each round hashes the previous block if there is one, then the password and the salt;
        // with 16-byte MD5 digests three rounds fill 48 bytes, the first 32 going to the key and
        // the last 16 to the IV.
        while (numberOfDerivedWords < targetKeySize) {
            if (block != null) {
                hasher.update(block);
            }
            hasher.update(password);
            block = hasher.digest(salt);
            hasher.reset();
            for (int i = 1; i < iterations; i++) {
                block = hasher.digest(block);
                hasher.reset();
            }
            System.arraycopy(block, 0, derivedBytes, numberOfDerivedWords * 4,
                    Math.min(block.length, (targetKeySize - numberOfDerivedWords) * 4));
            numberOfDerivedWords += block.length / 4;
        }
        System.arraycopy(derivedBytes, 0, resultKey, 0, keySize * 4);
        System.arraycopy(derivedBytes, keySize * 4, resultIv, 0, ivSize * 4);

        return derivedBytes; // key + iv
    }

    private static byte[] generateSalt(int numBytes) {
        // Used for both salts and IVs, with a new SecureRandom on each call.
        Random randomGenerator = new SecureRandom();
        byte[] seed = new byte[numBytes];
        randomGenerator.nextBytes(seed);
        return seed;
    }
}
