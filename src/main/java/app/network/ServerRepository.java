/*
 * Holds server state shared across the app: a lazily created country LiveData, the selected server
 * and the filtered list of server groups that removePaidServers sets.
 */
package app.network;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import norvitix.fast.free.proxy.model.ServerGroupBean;

public final class ServerRepository {

    public static final Lazy countryStore = LazyKt.lazy(CountryStoreFactory.INSTANCE);
    public static ServerGroupBean currentServer;

    public static List<ServerGroupBean> servers = new ArrayList<>();

    // drops every colon containing "1", then every group left without colons
    public static final void removePaidServers(List<ServerGroupBean> parseServers) {
        Iterator<ServerGroupBean> groupIterator = parseServers.iterator();
        while (groupIterator.hasNext()) {
            ServerGroupBean group = groupIterator.next();
            // Colons are removed through the iterator, so each group's colon list must support
            // removal.
            ListIterator<String> colonIterator = group.getColons().listIterator();
            while (colonIterator.hasNext()) {
                String colon = colonIterator.next();
                // Substring match, case-sensitive: "10" and "21" are dropped along with "1", so a
                // group with ["1", "2", "10"] keeps ["2"].
                if (StringsKt.contains(colon, "1", false)) {
                    colonIterator.remove();
                }
            }
        }
        ListIterator<ServerGroupBean> listIterator = parseServers.listIterator();
        while (listIterator.hasNext()) {
            Collection<String> colons = listIterator.next().getColons();


            if (colons == null || colons.isEmpty()) listIterator.remove();
        }
        LogUtils.logInfo(" remove some servers which need pay！！result =  " + parseServers);
        // The caller's list itself is stored, not a copy, so later changes to it show up in
        // servers.
        servers = parseServers;
    }
}
