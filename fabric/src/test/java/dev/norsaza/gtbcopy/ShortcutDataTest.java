package dev.norsaza.gtbcopy;

import java.nio.file.Path;

import dev.norsaza.gtbcopy.client.ShortcutData;
import standin.console.ShortcutDataJobs;
import standin.console.TestGame;
import standin.fabric.Client;

/** The job C10: shortcut data downloaded, cached, and downloaded again on a new version. */
class ShortcutDataTest extends ShortcutDataJobs {

    @Override
    protected void start(final Path dataDir) throws Exception { TestGame.start(dataDir, null, Client::start, ShortcutData::isLoaded); }

    @Override
    protected boolean knowsMultiword(final String word) { return ShortcutData.isKnownMultiword(word); }
}
