/*
 * Exercises three library classes on their own under Robolectric with a plain Application, so none
 * of the app's own setup runs. One test wraps an ImageView that is never laid out in class b. One
 * checks that a RemoteSso stub comes back unchanged locally and is reached through a proxy across
 * a Binder. One writes, moves and deletes files in a MemoryFileSystem, saves it to a temporary
 * file, and loads it back into a new instance.
 */
package com.solvivo.txdai.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.ImageView;

import com.mob.tools.memfs.MemoryFileSystem;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.d.b;
import com.sina.a.RemoteSso;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/** The three outside library pieces of the first commit, each on its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryPiecesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void imageWrapperSizesFromTheViewsMaxSize() {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// The view is never measured, so the max width and height set here are the only sizes it
		// has.
		view.setMaxWidth(120);
		view.setMaxHeight(80);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		b aware = new b(view);
		assertEquals(120, aware.getWidth());
		assertEquals(80, aware.getHeight());
		assertEquals(ViewScaleType.CROP, aware.getScaleType());
		assertTrue(aware.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		assertTrue(view.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void remoteSsoLocalStubAndRemoteProxy() throws RemoteException {
		// A local implementation returning fixed values, which the proxy must hand back unchanged.
		final RemoteSso.Stub stub = new RemoteSso.Stub() {
			public String getFirst() {
				return "uid";
			}

			public String getSecond() {
				return "token";
			}
		};
		// On a binder that holds the stub's own interface, asInterface returns the stub itself,
		// and it maps null to null.
		assertSame(stub, RemoteSso.Stub.asInterface(stub));
		assertNull(RemoteSso.Stub.asInterface(null));
		// A binder of another process: no local interface, calls go through transact.
		Binder remote = new Binder() {
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				// Passes each transaction to the stub, so a proxy call is written to a Parcel,
				// handled by the stub, and read back from the reply.
				return stub.onTransact(code, data, reply, flags);
			}
		};
		RemoteSso proxy = RemoteSso.Stub.asInterface(remote);
		// The anonymous Binder never attaches an interface, so asInterface builds a proxy instead
		// of returning the stub.
		assertTrue(proxy != stub);
		assertEquals("uid", proxy.getFirst());
		assertEquals("token", proxy.getSecond());
	}

	@Test
	public void memoryFileSystemKeepsFilesAcrossSaveAndLoad() throws Throwable {
		MemoryFileSystem fs = new MemoryFileSystem();
		fs.initialize(64 * 1032);
		fs.format();
		assertTrue(fs.mkdirs2("/a/b"));
		assertTrue(fs.createFile("/a/b/f.txt"));
		byte[] data = new byte[1500];
		// Values wrap past 127, so byte 200 becomes -56; with 1500 bytes, every byte value is
		// round-tripped.
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) i;
		OutputStream out = fs.openOutputStream("/a/b/f.txt");
		out.write(data);
		out.close();
		assertArrayEquals(data, read(fs, "/a/b/f.txt"));
		// The directory path is also accepted with a trailing slash.
		assertArrayEquals(new String[] { "f.txt" }, fs.list("/a/b/"));
		assertEquals(1500, fs.sizeOf("/a"));

		assertTrue(fs.rename("/a/b/f.txt", "/a/g.txt"));
		// After the move, b is empty and listing it gives null rather than an empty array, even
		// though b still appears in the listing of /a.
		assertNull(fs.list("/a/b"));
		assertArrayEquals(new String[] { "b", "g.txt" }, fs.list("/a"));
		assertTrue(fs.isFile("/a/g.txt"));
		// A file is no directory: nothing is made under it, and its content stays.
		assertFalse(fs.createFile("/a/g.txt/h.txt"));
		assertArrayEquals(data, read(fs, "/a/g.txt"));
		fs.delete("/a/b");
		assertArrayEquals(new String[] { "g.txt" }, fs.list("/a"));

		File file = new File(tmp.getRoot(), "fs/saved.md");
		fs.save(file.getPath(), false);
		// The first instance is closed after saving; the new instance reads everything from the
		// file, with no initialize or format call.
		fs.close();
		MemoryFileSystem loaded = new MemoryFileSystem();
		loaded.load(file.getPath());
		assertArrayEquals(data, read(loaded, "/a/g.txt"));
		// A missing path gives null rather than an exception.
		assertNull(loaded.openInputStream("/a/missing"));
	}

	private static byte[] read(MemoryFileSystem fs, String path) throws Exception {
		InputStream in = fs.openInputStream(path);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int b;
		// read() returns each byte as 0 to 255 and -1 only at the end, so negative bytes in the
		// data survive the copy.
		while ((b = in.read()) != -1)
			bytes.write(b);
		in.close();
		return bytes.toByteArray();
	}
}
