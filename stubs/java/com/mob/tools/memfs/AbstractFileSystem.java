package com.mob.tools.memfs;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for the base class from an outside tool library, which no registry serves: the
 * path handling over directory entries that a file system such as MemoryFileSystem stores as
 * data. A directory's data is a count (int) followed by that many entries, each a name (UTF) and
 * an inode index (int); the root is inode 0. Written from MemoryFileSystem's calls only.
 */
public abstract class AbstractFileSystem {

	/** Collapses repeated slashes and drops a trailing one; "/" stays "/". */
	protected String normalize(String path) {
		String result = path;
		while (result.contains("//"))
			result = result.replace("//", "/");
		if (result.length() > 1 && result.endsWith("/"))
			result = result.substring(0, result.length() - 1);
		return result;
	}

	/** "/a/b" gives "/", "a", "b"; a path without the leading slash gives no "/" part, null when empty. */
	protected String[] splitPath(String path) {
		if (null == path || path.length() == 0)
			return null;
		ArrayList<String> parts = new ArrayList<String>();
		if (path.startsWith("/"))
			parts.add("/");
		for (String part : path.split("/")) {
			if (part.length() > 0)
				parts.add(part);
		}
		return parts.toArray(new String[parts.size()]);
	}

	/** The inode of a normalized absolute path, walking the entries from the root; -1 when missing. */
	protected int findInode(String path) throws IOException {
		String[] parts = splitPath(path);
		if (null == parts || parts.length == 0 || !"/".equals(parts[0]))
			return -1;
		int inode = 0;
		for (int i = 1; i < parts.length && inode != -1; i++)
			inode = findEntry(inode, parts[i]);
		return inode;
	}

	/** The inode of the entry named so in a directory; -1 when absent or not a directory. */
	protected int findEntry(int dirInode, String name) throws IOException {
		byte[] bytes = readData(dirInode);
		if (null == bytes)
			return -1;
		DataInputStream dais = new DataInputStream(new ByteArrayInputStream(bytes));
		try {
			int entCount = dais.readInt();
			for (int i = 0; i < entCount; i++) {
				String entName = dais.readUTF();
				int entInode = dais.readInt();
				if (entName.equals(name))
					return entInode;
			}
		} finally {
			dais.close();
		}
		return -1;
	}

	protected abstract void removeEntry(int dirInode, int entryInode) throws IOException;

	protected abstract void addEntry(int dirInode, String entryName, int entryInode) throws IOException;

	/** A directory's data, null for a file, a free inode or an empty directory. */
	protected abstract byte[] readData(int inodeIndex) throws IOException;

	protected abstract int findFreeInode() throws IOException;

	public abstract boolean rename(String src, String tar) throws IOException;

	public abstract void format() throws IOException;

	public abstract boolean mkdirs2(String dirPath) throws IOException;

	public abstract boolean createFile(String filePath) throws IOException;

	public abstract String[] list(String dirPath) throws IOException;

	public abstract void delete(String pathName) throws Throwable;

	public abstract int sizeOf(String pathName) throws IOException;

	public abstract OutputStream openOutputStream(String path) throws IOException;

	public abstract InputStream openInputStream(String path) throws IOException;

	public abstract boolean isFile(String pathName) throws Throwable;
}
