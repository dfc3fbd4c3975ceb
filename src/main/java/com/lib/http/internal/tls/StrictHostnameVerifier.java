/*
 * Decides whether a TLS peer certificate matches the host it was reached by. Hosts that look like
 * IP literals are compared with the certificate's IP address alternative names. Other hosts are
 * lowercased and matched against its DNS alternative names with single-wildcard rules. The subject
 * CN, read with DistinguishedNameParser, is used only when no DNS alternative name exists. A
 * shared INSTANCE is used, and failure to read the peer certificates counts as a mismatch.
 */
package com.lib.http.internal.tls;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class StrictHostnameVerifier implements HostnameVerifier {
    private static final int DNS_NAME_TYPE = 2;
    private static final int IP_ADDRESS_TYPE = 7;
    public static final StrictHostnameVerifier INSTANCE = new StrictHostnameVerifier();
    /**
     * A loose test: text with a colon among hex digits, or made only of digits and dots, counts as
     * an IP, so "1.2.3" takes the IP path.
     */
    private static final Pattern IP_ADDRESS_PATTERN = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    private StrictHostnameVerifier() {
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            // Element 0 of the peer chain is the peer's own certificate.
            return verifyHostname(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    public boolean verifyHostname(String hostname, X509Certificate certificate) {
        if (isIpAddress(hostname)) {
            return verifyIpAddress(hostname, certificate);
        }
        return verifyDnsName(hostname, certificate);
    }

    static boolean isIpAddress(String hostname) {
        return IP_ADDRESS_PATTERN.matcher(hostname).matches();
    }

    private boolean verifyIpAddress(String ipAddress, X509Certificate certificate) {
        for (String altName : getSubjectAltNames(certificate, IP_ADDRESS_TYPE)) {
            // Plain string comparison, so differently written forms of the same address do not
            // match.
            if (ipAddress.equalsIgnoreCase(altName)) {
                return true;
            }
        }
        return false;
    }

    private boolean verifyDnsName(String hostname, X509Certificate certificate) {
        boolean hasSan = false;
        String dnsName = hostname.toLowerCase(Locale.US);
        for (String altName : getSubjectAltNames(certificate, DNS_NAME_TYPE)) {
            if (matchesDnsPattern(dnsName, altName)) {
                return true;
            }
            // Set after any non-matching DNS name, so one such name turns off the CN fallback.
            hasSan = true;
        }
        // fall back to the subject CN only when the certificate has no DNS alt names
        if (!hasSan) {
            String cn = new DistinguishedNameParser(certificate.getSubjectX500Principal()).getRdnValue("cn");
            if (cn != null) {
                return matchesDnsPattern(dnsName, cn);
            }
        }
        return false;
    }

    /**
     * Keeps entries whose first element equals type and whose second is a non-null String. A parse
     * failure yields an empty list, which for DNS names lets the CN fallback run.
     */
    private List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList();
        try {
            Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (List<?> entry : subjectAltNames) {
                if (entry != null) {
                    if (entry.size() >= 2) {
                        Integer altNameType = (Integer) entry.get(0);
                        if (altNameType != null) {
                            if (altNameType.intValue() == type) {
                                String altName = (String) entry.get(1);
                                if (altName != null) {
                                    result.add(altName);
                                }
                            }
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    /**
     * hostname must already be lower case; only the pattern is lowered here.
     */
    public boolean matchesDnsPattern(String hostname, String pattern) {
        if (hostname == null || hostname.length() == 0 || pattern == null || pattern.length() == 0) {
            return false;
        }
        pattern = pattern.toLowerCase(Locale.US);
        if (!pattern.contains("*")) {
            return hostname.equals(pattern);
        }
        // "*.example.com" also accepts the bare "example.com", by comparing everything after the
        // "*.".
        if (pattern.startsWith("*.") && hostname.length() == pattern.length() - 2 && hostname.regionMatches(0, pattern, 2, pattern.length() - 2)) {
            return true;
        }
        int asterisk = pattern.indexOf('*');
        // The asterisk must sit before the first dot, so a pattern with no dot always fails here
        // because indexOf gives -1. The hostname must also share the text before the asterisk.
        if (asterisk > pattern.indexOf('.') || !hostname.regionMatches(0, pattern, 0, asterisk)) {
            return false;
        }
        // Example "a*.example.com" against "abc.example.com": the suffix of length 12 starts at 3
        // and no dot lies before it, so ".example.com" is compared and matches.
        // "ab.cd.example.com" has a dot at 2, before 5, and fails.
        int suffixLength = pattern.length() - (asterisk + 1);
        int suffixStart = hostname.length() - suffixLength;
        boolean dot = hostname.indexOf('.', asterisk) < suffixStart;
        // Hosts with this hard-coded suffix may let the asterisk cover several labels.
        boolean google = hostname.endsWith(".clients.google.com");
        if (!dot || google) {
            return hostname.regionMatches(suffixStart, pattern, asterisk + 1, suffixLength);
        }
        return false;
    }
}
