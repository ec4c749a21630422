/*
 * Generates RSA key pairs as PEM text and encrypts or decrypts short strings with them. createKeys
 * returns both keys as PEM strings in a PPKeys holder. encrypt takes a public-key PEM and returns
 * Base64 ciphertext, and decrypt takes a private-key PEM and that Base64 text and returns the
 * plaintext. Both catch every exception and return an empty string, so a failure looks the same as
 * an empty result.
 */
package com.dordalia.app.libraries.zero_knowledge.RSA;

import android.util.Log;

import com.sun.jersey.core.util.Base64;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMWriter;
import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemReader;

public class RSA {
    static {
        // Registering Bouncy Castle when the class loads makes the "BC" provider name used in
        // decrypt resolvable. Security.addProvider returns -1 and changes nothing when the
        // provider is already installed, so the repeated calls in encrypt and decrypt add no
        // duplicates.
        Security.addProvider(new BouncyCastleProvider());
    }

    public static PPKeys createKeys(int keyLength) throws NoSuchAlgorithmException, IOException {
        PPKeys keys = new PPKeys();
        KeyPairGenerator rsaKeyGen = KeyPairGenerator.getInstance("RSA");
        // keyLength is the modulus size in bits. With PKCS1 padding it caps the plaintext at
        // keyLength/8 - 11 bytes, so a 2048-bit key allows 245 bytes.
        rsaKeyGen.initialize(keyLength);
        KeyPair pair = rsaKeyGen.generateKeyPair();
        PrivateKey prvkey = pair.getPrivate();

        StringWriter writer = new StringWriter();
        PEMWriter pemWrtr = new PEMWriter(writer);
        pemWrtr.writeObject(prvkey);
        pemWrtr.close();
        keys.setPrivatekey(writer.toString());
        pemWrtr.close();
        writer.close();

        PublicKey pubkey = pair.getPublic();
        writer = new StringWriter();

        pemWrtr = new PEMWriter(writer);
        pemWrtr.writeObject(pubkey);
        pemWrtr.close();
        keys.setPublicKey(writer.toString());
        pemWrtr.close();
        writer.close();

        return keys;
    }

    public static String encrypt(String pubEnc, String message) {
        Security.addProvider(new BouncyCastleProvider());


        try {
            // Only the first PEM block is read, and its decoded body is used as the DER bytes that
            // X509EncodedKeySpec parses.
            PemReader pemReader = new PemReader(new StringReader(pubEnc));
            PemObject pemObject = pemReader.readPemObject();
            byte[] content = pemObject.getContent();

            X509EncodedKeySpec spec = new X509EncodedKeySpec(content);

            PublicKey Pkey = KeyFactory.getInstance("RSA").generatePublic(spec);

            Cipher  cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cipher.init(Cipher.ENCRYPT_MODE, Pkey);
            // getBytes uses the platform default charset, which is UTF-8 on Android and so agrees
            // with the UTF-8 decoding in decrypt.
            byte[] ct = cipher.doFinal(message.getBytes());

            return new String(Base64.encode(ct));
        } catch (Exception e) {
        }
        return "";
    }

    public static String decrypt(String privateKey, String enc_message) {
        Security.addProvider(new BouncyCastleProvider());

        try {
            PemReader pemReader = new PemReader(new StringReader(privateKey));
            PemObject pemObject = pemReader.readPemObject();
            pemReader.close();

            // The PEM body must be a PKCS#8 private-key encoding. Any other layout makes
            // generatePrivate throw, which ends in the empty-string return.
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(pemObject.getContent());

            PrivateKey key = KeyFactory.getInstance("RSA","BC").generatePrivate(spec);

            Cipher  cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            //PKCS1padding
            cipher.init(Cipher.DECRYPT_MODE, key);

            byte[] pt = cipher.doFinal(Base64.decode(enc_message));

            return new String(pt, "UTF-8");

        } catch (Exception e) {
            Log.d("as","salam");
        }
        return "";

    }
}
