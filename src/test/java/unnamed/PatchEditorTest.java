package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PatchEditorTest {

	@Test
	void anAddedImageGetsTheCentreThirdAndIsSavedWithTheOtherPatches(@TempDir Path dir) throws Exception {
		File image = dir.resolve("box_9.png").toFile();
		ImageIO.write(new BufferedImage(99, 60, BufferedImage.TYPE_INT_ARGB), "png", image);
		PatchEditor editor = new PatchEditor();
		editor.editor = new SpriteCanvas();
		editor.preview = new NineSlicePanel();
		editor.opaqueBox = new JCheckBox();
		SkinImage patch = new SkinImage();
		patch.name = image.getPath();

		editor.loadPatch(patch);
		RectMath patches = new RectMath();
		patches.addPatch(patch);
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		patches.save(saved);

		String text = saved.toString();
		assertTrue(text.endsWith("\n" + image.getPath() + "=99,60,33,20,33,20,20,33,20,33,1\n"));
		assertTrue(text.startsWith("artwork/"));
	}
}
