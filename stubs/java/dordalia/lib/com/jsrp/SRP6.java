// Stand-in for the maker's jsrp library (not served): the SRP-6a parameters shared by Client and the server stand-in.
// The math is Bouncy Castle's org.bouncycastle.crypto.agreement.srp (RFC 5054):
//   group  N, g = RFC 5054 2048-bit group (SRP6StandardGroups.rfc5054_2048, g = 2); H = SHA-256
//   I, P   = identity and password as UTF-8 bytes, identity exactly as given to Client (no case change)
//   x = H(s | H(I | ":" | P))   s = salt bytes (32 random bytes)      v = g^x mod N
//   k = H(N | PAD(g))           u = H(PAD(A) | PAD(B))                 PAD = left-pad with zeros to the length of N
//   A = g^a mod N               B = (k*v + g^b) mod N
//   S = (B - k*g^x)^(a + u*x) mod N  (client)  =  (A * v^u)^b mod N  (server)
//   M1 = H(PAD(A) | PAD(B) | PAD(S))
// Encodings on the wire: salt = lowercase hex of its bytes; v, A, B, M1 = BigInteger.toString(16) (lowercase, unsigned,
// no leading zeros); read back with new BigInteger(hex, 16) and Hex.decode(salt).
// Server: at the challenge, SRP6Server srv = SRP6.server(verifierHex); B = srv.generateServerCredentials();
// srv.calculateSecret(A); keep srv; at the proof, srv.verifyClientEvidenceMessage(M1) is true only for the right password.
package dordalia.lib.com.jsrp;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.agreement.srp.SRP6Server;
import org.bouncycastle.crypto.agreement.srp.SRP6StandardGroups;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.params.SRP6GroupParameters;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class SRP6 {

    public static final SRP6GroupParameters GROUP = SRP6StandardGroups.rfc5054_2048;

    private SRP6() {
    }

    public static Digest digest() {
        return new SHA256Digest();
    }

    public static SRP6Server server(String verifierHex) {
        SRP6Server server = new SRP6Server();
        server.init(GROUP, new BigInteger(verifierHex, 16), digest(), new SecureRandom());
        return server;
    }
}
