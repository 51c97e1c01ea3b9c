// Stand-in for Forge's FMLPaths: the game folder (system property fml.gameDir, else the working one) and its config/.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    public Path get() {
        Path game = Path.of(System.getProperty("fml.gameDir", "."));
        return this == GAMEDIR ? game : game.resolve("config");
    }
}
