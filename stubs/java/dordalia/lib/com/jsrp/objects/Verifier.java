// Stand-in for the maker's jsrp library (dordalia.lib.com.jsrp.objects.Verifier, not served): the salt and verifier
// made at registration, both hex strings (see dordalia.lib.com.jsrp.SRP6 for the encodings).
package dordalia.lib.com.jsrp.objects;

public class Verifier {

    private final String salt;
    private final String verifier;

    public Verifier(String salt, String verifier) {
        this.salt = salt;
        this.verifier = verifier;
    }

    public String getSalt() {
        return salt;
    }

    public String getVerifier() {
        return verifier;
    }
}
