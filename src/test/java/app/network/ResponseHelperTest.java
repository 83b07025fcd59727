/*
 * Checks three pieces of the network layer: ResponseHelper.decodeResponse against the encoder of
 * the local BackendServer, ResponseHelper.buildToken on pairs of app code and version, and
 * ServerRepository.removePaidServers, which filters server groups in place and keeps the list in
 * its static servers field.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import norvitix.fast.free.proxy.model.ServerGroupBean;

public class ResponseHelperTest {
    private final ResponseHelper helper = ResponseHelper.INSTANCE;

    @Test
    public void decodeResponseSwapsTheFirstThirdAndKeepsOddCharactersOfTheRest() {
        // "9" -> "4", "xPxz" -> "Pz": "Pz4" padded to "Pz4=" is "?>"
        assertEquals("?>", helper.decodeResponse("9xPxz"));
        // "K" -> "k", "xaxG" -> "aG": "aGk=" is "hi"
        assertEquals("hi", helper.decodeResponse("KxaxG"));
        // no padding, one and two padding characters
        for (String plain : new String[]{"abc", "abcd", "abcde", "[[\"us\",8388]]"}) {
            // A round trip through BackendServer.encode, so the client decoder and the local
            // server's encoder must keep the same scheme; changing only one of them breaks this
            // loop.
            assertEquals(plain, helper.decodeResponse(BackendServer.encode(plain)));
        }
    }

    @Test
    public void decodeResponseLeavesEmptyAnswersAlone() {
        // Null and empty input both give null, so a caller can't tell them apart by the result.
        assertNull(helper.decodeResponse(null));
        assertNull(helper.decodeResponse(""));
        // An empty JSON array comes back unchanged instead of being decoded.
        assertEquals("[]", helper.decodeResponse("[]"));
    }

    @Test
    public void buildTokenWritesVersionLettersThenTheCodePrefix() {
        // The cases cover two-, three- and one-part versions, a digit inside the code, a
        // three-letter code whose token has no digits, and an empty code, which gives an empty
        // token whatever the version.
        assertEquals("zfj1110", helper.buildToken("AB", "1.0"));
        assertEquals("zfxhc3535", helper.buildToken("ZZ", "1.2.3"));
        assertEquals("-610", helper.buildToken("A1", "7"));
        assertEquals("lfk", helper.buildToken("USA", "8.9"));
        assertEquals("", helper.buildToken("", "1.2.3.4"));
    }

    @Test
    public void removePaidServersDropsColonsWithAOneAndEmptyGroups() {
        List<ServerGroupBean> groups = new ArrayList<>(Arrays.asList(
                new ServerGroupBean("us", "United States", "us", new ArrayList<>(Arrays.asList("0", "10", "2"))),
                new ServerGroupBean("jp", "Japan", "jp", new ArrayList<>(Arrays.asList("21", "1"))),
                new ServerGroupBean("de", "Germany", "de", new ArrayList<>())));
        // Every colon containing a 1 goes: us keeps 0 and 2 after losing 10, jp loses both 21 and
        // 1 and is then dropped as empty, and de was empty from the start.
        ServerRepository.removePaidServers(groups);
        assertSame(groups, ServerRepository.servers);
        assertEquals(1, groups.size());
        assertEquals(Arrays.asList("0", "2"), groups.get(0).getColons());
    }
}
