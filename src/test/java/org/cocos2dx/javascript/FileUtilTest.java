/*
 * Tests FileUtil's folder, copy and asset helpers against a temporary folder and the app's
 * advert.json asset.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest extends AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void foldersAreCreatedAndFilesCopied() throws Exception {
        String saves = folder.getRoot() + "/saves";
        assertFalse(FileUtil.isExists(saves));
        assertTrue(FileUtil.createFolder(saves));
        assertTrue(FileUtil.isExists(saves));
        // createFolder on a folder that already exists still reports true.
        assertTrue(FileUtil.createFolder(saves));

        File src = new File(saves, "slot1.json");
        Files.writeString(src.toPath(), "{\"level\":3}");
        assertTrue(FileUtil.copyFile(src.getPath(), saves + "/slot2.json"));
        assertEquals("{\"level\":3}", Files.readString(new File(saves, "slot2.json").toPath()));
    }

    @Test
    public void aMissingSourceOrParentOrAFileInTheWayFails() throws Exception {
        String root = folder.getRoot().getPath();
        assertFalse(FileUtil.copyFile(root + "/missing.json", root + "/copy.json"));
        // A failed copy leaves no target file behind.
        assertFalse(FileUtil.isExists(root + "/copy.json"));
        // Parents are not created, so a missing parent makes createFolder fail.
        assertFalse(FileUtil.createFolder(root + "/missing/saves"));
        // A plain file already at the path also makes it fail.
        assertFalse(FileUtil.createFolder(folder.newFile("taken").getPath()));
    }

    @Test
    public void assetsAreReadAsTextAndJson() throws Exception {
        JSONObject advert = FileUtil.readJsonFile("advert.json");
        // advert.json lists five networks, the chain AdvertWrapper builds from it.
        assertEquals(5, advert.getJSONArray("services").length());
        // Lines are joined without their breaks.
        String text = FileUtil.readFile("advert.json");
        assertFalse(text.contains("\n"));
        // Compared after a JSON round trip, so the asset's whitespace and layout do not matter.
        assertEquals(advert.toString(), new JSONObject(text).toString());
    }

    @Test
    public void aMissingAssetReadsAsEmptyTextOrNoJson() {
        // A missing asset reads as empty text but as null JSON, not as an empty object.
        assertEquals("", FileUtil.readFile("missing.json"));
        assertNull(FileUtil.readJsonFile("missing.json"));
    }
}
