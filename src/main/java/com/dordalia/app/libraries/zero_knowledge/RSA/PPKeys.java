/*
 * Holder of two key strings; Lombok generates the getters and setters.
 */
package com.dordalia.app.libraries.zero_knowledge.RSA;

import lombok.Getter;
import lombok.Setter;

/**
 * An RSA key pair as PEM text, made by RSA.createKeys.
 */
@Getter
@Setter
public class PPKeys {

    private String publicKey;
    private String privatekey;

}
