/*
 * Finds the CA certificate that issued a given certificate. The constructor groups the CAs by
 * subject name, and findIssuer returns the first candidate under the certificate's issuer name
 * whose public key verifies its signature, or null.
 */
package trust

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal

class IssuerCertIndex(vararg caCerts: X509Certificate) : CertIssuerLookup {
    @JvmField
    val certsByIssuer: LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>>

    init {
        certsByIssuer = LinkedHashMap()

        for (cert in caCerts) {
            val subject = cert.subjectX500Principal
            var certs = certsByIssuer[subject]
            if (certs == null) {
                certs = LinkedHashSet()
                certsByIssuer.put(subject, certs)
            }
            // The set drops certificates equal to one already stored, while distinct CAs sharing a
            // subject are all kept in insertion order.
            certs.add(cert)
        }
    }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        // An issuer name that matches no stored subject gets null without any signature check.
        val certs = certsByIssuer.get(issuer) ?: return null
        for (it in certs) {
            try {
                cert.verify(it.publicKey)
                return it
            } catch (e: Exception) {
                // not signed by this candidate, try the next one
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        // Equality compares the grouped maps.
        return other === this || other is IssuerCertIndex && other.certsByIssuer == certsByIssuer
    }

    override fun hashCode(): Int {
        return certsByIssuer.hashCode()
    }
}
