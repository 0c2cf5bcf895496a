/*
 * Parses three PEM certificates and checks that IssuerCertIndex chooses an issuer by the key that
 * signed the certificate, not by the issuer name alone. Given both same-named CAs, it must return
 * the very ca2 object. Given ca1 only, it must return null even though ca1's subject matches the
 * leaf's issuer name.
 */
package trust;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;

public class IssuerCertIndexTest {
    // Two CAs with the same subject "CN=Test CA"; the leaf is signed by the second.
    private static final String CA1 =
            "-----BEGIN CERTIFICATE-----\n" +
            "MIIBejCCASGgAwIBAgIUIgd7mpqmMo9SBa1Gqvzy0AphffgwCgYIKoZIzj0EAwIw\n" +
            "EjEQMA4GA1UEAwwHVGVzdCBDQTAgFw0yNjEyMTUwMzE0MjdaGA8yMTI2MTEyMTAz\n" +
            "MTQyN1owEjEQMA4GA1UEAwwHVGVzdCBDQTBZMBMGByqGSM49AgEGCCqGSM49AwEH\n" +
            "A0IABIAIOCHOgsmHkZxHRsecRxTdEPhVHjuyGhgp8tI/qE5huzJFpxIItrPY70Nd\n" +
            "Oe8fTBpw5rfLekcpfTCxygv2+0KjUzBRMB0GA1UdDgQWBBSz02FAtn0wSnDVDFOO\n" +
            "Hoc4i7Q38zAfBgNVHSMEGDAWgBSz02FAtn0wSnDVDFOOHoc4i7Q38zAPBgNVHRMB\n" +
            "Af8EBTADAQH/MAoGCCqGSM49BAMCA0cAMEQCIB3F9TIH+hwDh/px60Hwb66PW+6g\n" +
            "p+pS3Idb37Sg+60oAiAL4RSwTkAo0yW2aGMAE8GvfD74+5eJCyuKDsCyisontA==\n" +
            "-----END CERTIFICATE-----\n";
    private static final String CA2 =
            "-----BEGIN CERTIFICATE-----\n" +
            "MIIBejCCASGgAwIBAgIUNFEsZSZasv1NSK5K/r3ztZIaTo8wCgYIKoZIzj0EAwIw\n" +
            "EjEQMA4GA1UEAwwHVGVzdCBDQTAgFw0yNjEyMTUwMzE0MjdaGA8yMTI2MTEyMTAz\n" +
            "MTQyN1owEjEQMA4GA1UEAwwHVGVzdCBDQTBZMBMGByqGSM49AgEGCCqGSM49AwEH\n" +
            "A0IABEdU06K5Pa1UbGEkKOy6RgtEG0ub/YX45jYol0RiQu5baMySZxhdVDRSiT+m\n" +
            "/uY9uqE9h9rbLcXkoPI2IJKgQ2SjUzBRMB0GA1UdDgQWBBTPJAOEKnKuji3yzHSL\n" +
            "lxc5ZtgP8DAfBgNVHSMEGDAWgBTPJAOEKnKuji3yzHSLlxc5ZtgP8DAPBgNVHRMB\n" +
            "Af8EBTADAQH/MAoGCCqGSM49BAMCA0cAMEQCIQDxe4LNt+qajrEBG9B3I58JBSMg\n" +
            "faurFgYihV52lxnniAIfLx/5JjZ1cE0arpqkILGoTAtO587CSxtBsRvp9KvZWg==\n" +
            "-----END CERTIFICATE-----\n";
    private static final String LEAF =
            "-----BEGIN CERTIFICATE-----\n" +
            "MIIBHDCBxAIUMqwrsYIWiaFty3ee25W5nbMmZ8IwCgYIKoZIzj0EAwIwEjEQMA4G\n" +
            "A1UEAwwHVGVzdCBDQTAgFw0yNjEyMTUwMzE0MjdaGA8yMTI2MTEyMTAzMTQyN1ow\n" +
            "DzENMAsGA1UEAwwEbGVhZjBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABPX5afga\n" +
            "eeSNcvFiHtsFsd/9GwbjvcaNAVcVmj5GMRVMnP1gBJFx/1mmkOAZTRWlpDMNm3sl\n" +
            "/b3+5sUoCX2J+XcwCgYIKoZIzj0EAwIDRwAwRAIgDY4byDIfujfeoxES1FsPth5C\n" +
            "RMDksCOYpb5aZUhWE1UCICowuhmtDa9m46utABWiZlZuS96UAV48QcIgC8ZKBOuw\n" +
            "-----END CERTIFICATE-----\n";

    /**
     * Uses the standard X.509 CertificateFactory; PEM text is plain ASCII, so encoding it as
     * US_ASCII keeps every byte intact.
     */
    private static X509Certificate cert(String pem) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void findsTheCaWhoseKeySignedTheCertificateAmongSameNamedCas() throws Exception {
        X509Certificate ca1 = cert(CA1), ca2 = cert(CA2), leaf = cert(LEAF);
        // assertSame rather than assertEquals, so an equal copy would fail. ca1 is listed first,
        // so a lookup that stopped at the first subject match would return ca1 and fail too.
        assertSame(ca2, new IssuerCertIndex(ca1, ca2).findIssuer(leaf));
        // The name matches here but the key does not, so no issuer may be returned in place of a
        // signature match.
        assertNull(new IssuerCertIndex(ca1).findIssuer(leaf));
    }
}
