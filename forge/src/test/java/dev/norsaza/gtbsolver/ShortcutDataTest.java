package dev.norsaza.gtbsolver;

import java.nio.file.Path;

import dev.norsaza.gtbsolver.client.ShortcutData;
import standin.console.ShortcutDataJobs;
import standin.console.TestGame;
import standin.forge.Client;

/** The job F11: shortcut data downloaded, cached, and downloaded again on a new version. */
class ShortcutDataTest extends ShortcutDataJobs {

    @Override
    protected void start(final Path dataDir) throws Exception { TestGame.start(dataDir, null, Client::start, ShortcutData::isLoaded); }

    @Override
    protected boolean knowsMultiword(final String word) { return ShortcutData.isKnownMultiword(word); }
}
