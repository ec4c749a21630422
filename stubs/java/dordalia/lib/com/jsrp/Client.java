// Stand-in for the maker's jsrp library (dordalia.lib.com.jsrp.Client, not served): the SRP-6a client, with Bouncy
// Castle's SRP-6a math; group, hash and hex encodings in SRP6. A is sent before the salt is known, so a is chosen in
// getPublicKey and reused when getProof derives x from the salt.
package dordalia.lib.com.jsrp;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.agreement.srp.SRP6Client;
import org.bouncycastle.crypto.agreement.srp.SRP6Util;
import org.bouncycastle.crypto.agreement.srp.SRP6VerifierGenerator;
import org.bouncycastle.util.encoders.Hex;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import dordalia.lib.com.jsrp.objects.Verifier;

public class Client {

    private final SecureRandom random = new SecureRandom();
    private final byte[] identity;
    private final byte[] password;
    private BigInteger privateA;

    // NoSuchAlgorithmException is declared as the callers expect it.
    public Client(String identity, String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        this.identity = identity.getBytes("UTF-8");
        this.password = password.getBytes("UTF-8");
    }

    public Verifier createVerifier() {
        byte[] salt = new byte[32];
        random.nextBytes(salt);
        SRP6VerifierGenerator generator = new SRP6VerifierGenerator();
        generator.init(SRP6.GROUP, SRP6.digest());
        return new Verifier(Hex.toHexString(salt), generator.generateVerifier(salt, identity, password).toString(16));
    }

    public String getPublicKey() {
        privateA = SRP6Util.generatePrivateValue(SRP6.digest(), SRP6.GROUP.getN(), SRP6.GROUP.getG(), random);
        return SRP6.GROUP.getG().modPow(privateA, SRP6.GROUP.getN()).toString(16);
    }

    public String getProof(String B, String salt) {
        SRP6Client client = new SRP6Client() {
            @Override
            protected BigInteger selectPrivateValue() {
                return privateA;
            }
        };
        client.init(SRP6.GROUP, SRP6.digest(), random);
        client.generateClientCredentials(Hex.decode(salt), identity, password);
        try {
            client.calculateSecret(new BigInteger(B, 16));
            return client.calculateClientEvidenceMessage().toString(16);
        } catch (CryptoException e) {
            throw new IllegalArgumentException("bad server value B", e);
        }
    }
}
