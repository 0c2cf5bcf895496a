/*
 * Lookup contract for issuers; a null result means no trusted issuer was found.
 */
package trust

import java.security.cert.X509Certificate

/** Finds, among trusted CA certificates, the one that signed a certificate. */
interface CertIssuerLookup {
    fun findIssuer(cert: X509Certificate): X509Certificate?
}
