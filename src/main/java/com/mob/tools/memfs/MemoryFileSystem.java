/*
 * Runs a small block file system inside an Android shared-memory MemoryFile: a table of 8-byte
 * inodes at the front and one 1024-byte data block per inode after it. Files and directories are
 * chains of blocks linked through each inode's next index, with 0 ending a chain. A directory's
 * content is a big-endian entry count followed by name/inode pairs. Path operations resolve paths
 * through the base class, then read and rewrite directory content with readData, addEntry and
 * removeEntry, which use BlockInputStream and BlockOutputStream. initialize or load must run
 * before any other call; save and load copy the table and used blocks to and from a disk file.
 */
package com.mob.tools.memfs;

import android.os.MemoryFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class MemoryFileSystem extends AbstractFileSystem {
	/**
	 * Each inode index i owns the data block at tableSize + i * BLOCK_SIZE, so a chain of inodes
	 * is also a chain of blocks.
	 */
	private static final int BLOCK_SIZE = 1024;
	// Inode entry: used flag (byte), type (byte, 0 = directory), block length (short), next block index (int)
	private static final int INODE_SIZE = 8;

	/**
	 * Backing store for the whole file system: the inode table from offset 0, with the data blocks
	 * right after it.
	 */
	private MemoryFile memoryFile;
	/**
	 * Scratch buffer shared by every MemoryFileIo call and by the save/load block copies, so it is
	 * only coherent while the instance lock is held.
	 */
	private byte[] blockBuffer;
	/**
	 * Byte length of the inode table, size / 1032 * 8; e.g. a size of 1,048,576 gives 1016 inodes,
	 * an 8128-byte table and 1,040,384 data bytes, with 64 bytes left over.
	 */
	private int tableSize;

	public synchronized void close() {
		memoryFile.close();
	}

	/**
	 * Rewrites a directory's content without the entries that point to entryInode. The old content
	 * is read in full before the stream gets its first byte, because that first write drops the
	 * old block chain. The count written is always the old count minus one.
	 */
	@Override
	protected void removeEntry(int dirInode, int entryInode) throws IOException {
		byte[] bytes = readData(dirInode);
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		DataInputStream dais = new DataInputStream(bais);
		BlockOutputStream bos = new BlockOutputStream(this, dirInode);
		DataOutputStream daos = new DataOutputStream(bos);
		int entCount = dais.readInt();
		daos.writeInt(entCount - 1);
		for (int i = 0; i < entCount; i++) {
			String entName = dais.readUTF();
			int entInode = dais.readInt();
			if (entInode != entryInode) {
				daos.writeUTF(entName);
				daos.writeInt(entInode);
			}
		}
		dais.close();
		daos.close();
	}

	/**
	 * Appends a name/inode pair to a directory. With no current content it writes a count of 1.
	 * Otherwise it writes the count plus one, copies the old entries from byte 4 on, and adds the
	 * new pair. E.g. a directory with 2 entries becomes count 3, the same 2 entries, then the new
	 * one. Names are not checked for duplicates here.
	 */
	@Override
	protected void addEntry(int dirInode, String entryName, int entryInode) throws IOException {
		byte[] bytes = readData(dirInode);
		BlockOutputStream bos = new BlockOutputStream(this, dirInode);
		DataOutputStream daos = new DataOutputStream(bos);
		if (null == bytes) {
			daos.writeInt(1);
		} else {
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			DataInputStream dais = new DataInputStream(bais);
			int entCount = dais.readInt();
			dais.close();
			daos.writeInt(entCount + 1);
			daos.write(bytes, 4, bytes.length - 4);
		}
		daos.writeUTF(entryName);
		daos.writeInt(entryInode);
		daos.close();
	}

	/**
	 * Rebuilds the file system from a file written by save. It reads the big-endian size header,
	 * allocates a MemoryFile of that size and sizes the table as initialize does. It then copies
	 * the table, followed by the block of each inode whose used flag is set. Blocks of unused
	 * inodes are not taken from the file.
	 */
	public synchronized void load(String filePath) throws Throwable {
		if (!new File(filePath).exists())
			throw new Throwable("file \"" + filePath + "\" does not exist");
		RandomAccessFile raf = new RandomAccessFile(filePath, "rw");
		ByteBuffer intBuf = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, 4);
		intBuf.order(ByteOrder.BIG_ENDIAN);
		int size = intBuf.getInt(0);
		memoryFile = new MemoryFile(System.currentTimeMillis() + ".md", size);
		tableSize = size / (BLOCK_SIZE + INODE_SIZE) * INODE_SIZE;
		blockBuffer = new byte[BLOCK_SIZE];
		byte[] table = new byte[tableSize];
		raf.seek(4);
		raf.readFully(table);
		MemoryFileIo.writeBytes(0, table, 0, tableSize, memoryFile);
		// Block i sits at file offset 4 + tableSize + i * 1024; save writes every block up to the
		// highest used inode, so readFully finds a full block for each used one.
		for (int i = 0; i < tableSize; i += INODE_SIZE) {
			byte state = MemoryFileIo.readByte(i, memoryFile, blockBuffer);
			if (state != 0) {
				int index = i / INODE_SIZE;
				raf.seek(4 + tableSize + index * BLOCK_SIZE);
				raf.readFully(blockBuffer);
				MemoryFileIo.writeBytes(tableSize + index * BLOCK_SIZE, blockBuffer, 0, BLOCK_SIZE, memoryFile);
			}
		}
		raf.close();
	}

	// File layout: 4-byte total size, the inode table, then the data blocks up to the last used one
	public synchronized void save(String filePath, boolean overwrite) throws Throwable {
		// The file is always recreated from scratch; with overwrite false, an existing file is an
		// error.
		File file = new File(filePath);
		if (file.exists()) {
			if (overwrite)
				file.delete();
			else
				throw new Throwable("file \"" + filePath + "\" already exists");
		}
		if (file.getParentFile() != null && !file.getParentFile().exists())
			file.getParentFile().mkdirs();
		file.createNewFile();
		RandomAccessFile raf = new RandomAccessFile(filePath, "rw");
		FileChannel fc = raf.getChannel();
		MappedByteBuffer intBuf = fc.map(FileChannel.MapMode.READ_WRITE, 0, 4);
		intBuf.order(ByteOrder.BIG_ENDIAN);
		intBuf.putInt(this.memoryFile.length());
		intBuf.force();
		MappedByteBuffer tableBuf = fc.map(FileChannel.MapMode.READ_WRITE, 4, tableSize);
		byte[] table = new byte[tableSize];
		MemoryFileIo.readBytes(0, memoryFile, table);
		tableBuf.put(table);
		tableBuf.force();
		// maxIndex first holds the table offset of the last used inode, then its index. E.g. used
		// inodes 0 and 3 give offset 24, then index 3, so blocks 0 to 3 are written, including
		// unused 1 and 2. With no inode used, block 0 is still written.
		int maxIndex = 0;
		for (int i = 0; i < tableSize; i += INODE_SIZE) {
			byte state = MemoryFileIo.readByte(i, memoryFile, blockBuffer);
			if (state != 0)
				maxIndex = i;
		}
		maxIndex /= INODE_SIZE;
		for (int i = 0; i <= maxIndex; i++) {
			MappedByteBuffer buf = fc.map(FileChannel.MapMode.READ_WRITE, 4 + tableSize + i * BLOCK_SIZE, BLOCK_SIZE);
			MemoryFileIo.readBytes(tableSize + i * BLOCK_SIZE, memoryFile, blockBuffer);
			buf.put(blockBuffer);
			buf.force();
		}
		raf.close();
	}

	/**
	 * Moves an entry to a new path, possibly in another directory. It returns false for the root,
	 * a missing source, an existing target or a missing target parent. Each parent is the path
	 * text up to and including its last '/', normalized. The entry is removed from the old parent
	 * before it is added to the new one, and each step re-reads its directory, so a rename within
	 * one directory works on the already shortened listing.
	 */
	@Override
	public synchronized boolean rename(String src, String tar) throws IOException {
		String path = normalize(src);
		if (path.equals("/"))
			return false;
		int pathInode = this.findInode(path);
		if (pathInode == -1)
			return false;
		String newPath = normalize(tar);
		if (newPath.equals("/") || findInode(newPath) != -1)
			return false;
		int index = newPath.lastIndexOf('/');
		if (index >= 0) {
			String parentPath = newPath.substring(0, index + 1);
			int parentInode = this.findInode(normalize(parentPath));
			if (parentInode == -1)
				return false;
			String newName = newPath.substring(index + 1);
			index = path.lastIndexOf('/');
			if (index >= 0) {
				parentPath = path.substring(0, index + 1);
				parentPath = normalize(parentPath);
				int oldParentInode = this.findInode(parentPath);
				this.removeEntry(oldParentInode, pathInode);
				this.addEntry(parentInode, newName, pathInode);
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a directory inode's whole content, or null when the inode is unused, is a file or
	 * has no bytes; the loop reads up to 1024 bytes at a time until read returns -1.
	 */
	@Override
	protected byte[] readData(int inodeIndex) throws IOException {
		int offset = inodeIndex * INODE_SIZE;
		byte state = MemoryFileIo.readByte(offset, memoryFile, blockBuffer);
		if (state == 0)
			return null;
		byte type = MemoryFileIo.readByte(offset + 1, memoryFile, blockBuffer);
		if (type != 0)
			return null;
		BlockInputStream is = new BlockInputStream(this, inodeIndex);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[BLOCK_SIZE];
		int len = is.read(buf);
		while (len > 0) {
			bos.write(buf, 0, len);
			len = is.read(buf);
		}
		is.close();
		bos.close();
		byte[] d = bos.toByteArray();
		return 0 == d.length ? null : d;
	}

	/**
	 * Zeroes every inode entry, then marks inode 0 used with type 0, so the root directory exists
	 * with no content. Data blocks are left as they are; they cannot be reached once their inodes
	 * are free.
	 */
	@Override
	public synchronized void format() throws IOException {
		byte[] bytes = new byte[INODE_SIZE];
		for (int i = 0; i < tableSize; i += INODE_SIZE) {
			MemoryFileIo.writeBytes(i, bytes, 0, bytes.length, memoryFile);
		}
		MemoryFileIo.writeByte(0, (byte) 1, memoryFile, blockBuffer);
	}

	/**
	 * Allocates a new MemoryFile of size bytes and sizes the table without clearing it, so format
	 * or mkdirs2 has to set up the root.
	 */
	public synchronized void initialize(int size) throws IOException {
		memoryFile = new MemoryFile(System.currentTimeMillis() + ".md", size);
		tableSize = size / (BLOCK_SIZE + INODE_SIZE) * INODE_SIZE;
		blockBuffer = new byte[BLOCK_SIZE];
	}

	/**
	 * Walks the path parts from the root, creating each missing directory, and returns whether the
	 * whole path ends on a directory. opHandle holds the inode reached so far. It drops to -1 when
	 * no inode is free or a part names a file, and every later part keeps -1. A part list whose
	 * first part is not "/" leaves parentInode at -1 and yields false.
	 */
	@Override
	public synchronized boolean mkdirs2(String dirPath) throws IOException {
		int opHandle = -1;
		String path = normalize(dirPath);
		String[] pathParts = splitPath(path);
		if (null != pathParts) {
			int parentInode = -1;
			for (String pathPart : pathParts) {
				if ("/".equals(pathPart)) {
					opHandle = parentInode = 0;
					// readData is null both for an unused root and for an empty one; in either
					// case inode 0 is rewritten as a used directory with no length and no
					// successor.
					byte[] data = readData(0);
					if (null == data) {
						MemoryFileIo.writeByte(0, (byte) 1, memoryFile, blockBuffer);
						MemoryFileIo.writeByte(1, (byte) 0, memoryFile, blockBuffer);
						MemoryFileIo.writeShort(2, (short) 0, memoryFile, blockBuffer);
						MemoryFileIo.writeInt(4, 0, memoryFile, blockBuffer);
					}
				} else if (parentInode != -1) {
					int entryInode = findEntry(parentInode, pathPart);
					if (entryInode == -1) {
						entryInode = findFreeInode();
						if (entryInode != -1) {
							// The used flag is set before addEntry, because addEntry can grow the
							// parent into a new block via findFreeInode, which would otherwise
							// hand out this same inode.
							MemoryFileIo.writeByte(entryInode * INODE_SIZE, (byte) 1, memoryFile, blockBuffer);
							MemoryFileIo.writeByte(entryInode * INODE_SIZE + 1, (byte) 0, memoryFile, blockBuffer);
							MemoryFileIo.writeShort(entryInode * INODE_SIZE + 2, (short) 0, memoryFile, blockBuffer);
							MemoryFileIo.writeInt(entryInode * INODE_SIZE + 4, 0, memoryFile, blockBuffer);
							addEntry(parentInode, pathPart, entryInode);
							opHandle = parentInode = entryInode;
						} else
							opHandle = parentInode = -1;
					} else if (MemoryFileIo.readByte(entryInode * INODE_SIZE + 1, memoryFile, blockBuffer) != 0)
						opHandle = parentInode = -1;
					else
						opHandle = parentInode = entryInode;
				} else
					opHandle = parentInode;
			}
		}
		return opHandle != -1;
	}

	/**
	 * Scans the table in order and returns the lowest inode whose used flag is 0, or -1 when all
	 * are used. The caller must set the used flag before the next call, or the same index comes
	 * back again.
	 */
	@Override
	protected int findFreeInode() throws IOException {
		int result = -1;
		for (int i = 0; i < tableSize; i += INODE_SIZE) {
			byte state = MemoryFileIo.readByte(i, memoryFile, blockBuffer);
			if (state == 0) {
				result = i / INODE_SIZE;
				break;
			}
		}
		return result;
	}

	/**
	 * Creates an empty file at filePath, making missing parent directories first. It returns false
	 * when the path has no '/', ends with '/', a parent cannot be made, the name already exists or
	 * no inode is free. E.g. "/a/b.txt" splits into the normalized directory "/a/" and the name
	 * "b.txt".
	 */
	@Override
	public synchronized boolean createFile(String filePath) throws IOException {
		boolean result = false;
		int index = filePath.lastIndexOf('/');
		if (index >= 0) {
			String fileName = filePath.substring(index + 1);
			if (fileName.length() > 0) {
				String path = normalize(filePath.substring(0, index + 1));
				if (this.mkdirs2(path)) {
					int parentInode = findInode(path);
					int fileInode = findEntry(parentInode, fileName);
					if (fileInode == -1) {
						fileInode = findFreeInode();
						if (fileInode != -1) {
							MemoryFileIo.writeByte(fileInode * INODE_SIZE, (byte) 1, memoryFile, blockBuffer);
							// Type 1 marks a file; elsewhere any non-zero type is treated as a
							// file.
							MemoryFileIo.writeByte(fileInode * INODE_SIZE + 1, (byte) 1, memoryFile, blockBuffer);
							MemoryFileIo.writeShort(fileInode * INODE_SIZE + 2, (short) 0, memoryFile, blockBuffer);
							MemoryFileIo.writeInt(fileInode * INODE_SIZE + 4, 0, memoryFile, blockBuffer);
							addEntry(parentInode, fileName, fileInode);
							result = true;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Returns entry names in stored order, skipping each entry's inode number. It returns null for
	 * a missing path, for a file, and for a directory with no content or zero entries, and never
	 * returns an empty array.
	 */
	@Override
	public synchronized String[] list(String dirPath) throws IOException {
		String[] result = null;
		String path = normalize(dirPath);
		int pathInode = this.findInode(path);
		if (pathInode != -1) {
			byte by = MemoryFileIo.readByte(pathInode * INODE_SIZE + 1, memoryFile, blockBuffer);
			if (by == 0) {
				byte[] bytes = readData(pathInode);
				if (null != bytes) {
					ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
					DataInputStream dais = new DataInputStream(bais);
					int entCount = dais.readInt();
					if (entCount > 0) {
						result = new String[entCount];
						for (int i = 0; i < entCount; i++) {
							String entName = dais.readUTF();
							dais.readInt();
							result[i] = entName;
						}
					}
					dais.close();
				}
			}
		}
		return result;
	}

	/**
	 * Removes a file or an empty directory. A missing path is ignored; the root and a non-empty
	 * directory throw. It frees the head inode, then every continuation block, then drops the
	 * entry from its parent. The parent is the path before the last '/', or "/" when that '/'
	 * comes first: "/a/b" gives "/a", and "/b" gives "/".
	 */
	@Override
	public synchronized void delete(String pathName) throws Throwable {
		String path = normalize(pathName);
		if ("/".equals(path))
			throw new Throwable("can not remove directory \"/\"");
		int pathInode = this.findInode(path);
		if (pathInode != -1) {
			byte by = MemoryFileIo.readByte(pathInode * INODE_SIZE + 1, memoryFile, blockBuffer);
			if (by == 0) {
				byte[] bytes = readData(pathInode);
				if (null != bytes) {
					ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
					DataInputStream dais = new DataInputStream(bais);
					int entCount = dais.readInt();
					dais.close();
					if (entCount > 0)
						throw new Throwable("directory \"" + pathName + "\" is not empty");
				}
			}
			// The successor is read before the entry is zeroed, since zeroing clears it; the loop
			// below keeps the same order to walk the chain.
			int nextInode = MemoryFileIo.readInt(pathInode * INODE_SIZE + 4, memoryFile, blockBuffer);
			MemoryFileIo.writeByte(pathInode * INODE_SIZE, (byte) 0, memoryFile, blockBuffer);
			MemoryFileIo.writeByte(pathInode * INODE_SIZE + 1, (byte) 0, memoryFile, blockBuffer);
			MemoryFileIo.writeShort(pathInode * INODE_SIZE + 2, (short) 0, memoryFile, blockBuffer);
			MemoryFileIo.writeInt(pathInode * INODE_SIZE + 4, 0, memoryFile, blockBuffer);
			while (nextInode != 0) {
				int succInode = MemoryFileIo.readInt(nextInode * INODE_SIZE + 4, memoryFile, blockBuffer);
				MemoryFileIo.writeByte(nextInode * INODE_SIZE, (byte) 0, memoryFile, blockBuffer);
				MemoryFileIo.writeByte(nextInode * INODE_SIZE + 1, (byte) 0, memoryFile, blockBuffer);
				MemoryFileIo.writeShort(nextInode * INODE_SIZE + 2, (short) 0, memoryFile, blockBuffer);
				MemoryFileIo.writeInt(nextInode * INODE_SIZE + 4, 0, memoryFile, blockBuffer);
				nextInode = succInode;
			}
			int index = path.lastIndexOf('/');
			if (index >= 0) {
				String parentPath = index == 0 ? "/" : path.substring(0, index);
				int parentInode = findInode(parentPath);
				if (parentInode != -1) {
					this.removeEntry(parentInode, pathInode);
				}
			}
		}
	}

	/**
	 * For a file, sums the length field of every block in its chain; e.g. a 1500-byte file has a
	 * head block of 1024 and a successor of 476. For a directory, it sums sizeOf over the children
	 * recursively, so the listing bytes themselves add nothing. A missing path gives 0.
	 */
	@Override
	public synchronized int sizeOf(String pathName) throws IOException {
		int result = 0;
		String path = normalize(pathName);
		int pathInode = this.findInode(path);
		if (pathInode != -1) {
			byte by = MemoryFileIo.readByte(pathInode * INODE_SIZE + 1, memoryFile, blockBuffer);
			if (by == 0) {
				String[] children = list(path);
				if (null != children && children.length != 0) {
					for (String child : children) {
						result += this.sizeOf(path + "/" + child);
					}
				}
			} else {
				int size = MemoryFileIo.readShort(pathInode * INODE_SIZE + 2, memoryFile, blockBuffer);
				result += size;
				int nextInode = MemoryFileIo.readInt(pathInode * INODE_SIZE + 4, memoryFile, blockBuffer);
				while (nextInode != 0) {
					size = MemoryFileIo.readShort(nextInode * INODE_SIZE + 2, memoryFile, blockBuffer);
					result += size;
					nextInode = MemoryFileIo.readInt(nextInode * INODE_SIZE + 4, memoryFile, blockBuffer);
				}
			}
		}
		return result;
	}

	/**
	 * Returns a replacing writer for a file, or null for a missing path or a directory; the old
	 * content is only cleared once the first byte is written.
	 */
	@Override
	public synchronized OutputStream openOutputStream(String path) throws IOException {
		path = normalize(path);
		int pathInode = this.findInode(path);
		byte type;
		if (pathInode == -1)
			return null;
		type = MemoryFileIo.readByte(pathInode * INODE_SIZE + 1, memoryFile, blockBuffer);
		if (type != 0)
			return new BlockOutputStream(this, pathInode);
		return null;
	}

	/**
	 * Returns a reader over the file's block chain as it stands now, or null for a missing path or
	 * a directory.
	 */
	@Override
	public synchronized InputStream openInputStream(String path) throws IOException {
		path = normalize(path);
		int pathInode = this.findInode(path);
		byte type;
		if (pathInode == -1)
			return null;
		type = MemoryFileIo.readByte(pathInode * INODE_SIZE + 1, memoryFile, blockBuffer);
		if (type != 0)
			return new BlockInputStream(this, pathInode);
		return null;
	}

	/**
	 * Any non-zero type counts as a file; unlike the other lookups, a missing path throws instead
	 * of returning a sentinel.
	 */
	@Override
	public synchronized boolean isFile(String pathName) throws Throwable {
		String path = normalize(pathName);
		int pathInode = this.findInode(path);
		if (pathInode == -1)
			throw new Throwable("file \"" + path + "\" does not exist");
		byte type = MemoryFileIo.readByte(pathInode * INODE_SIZE + 1, memoryFile, blockBuffer);
		return type != 0;
	}

	public synchronized void saveNew(String filePath) throws Throwable {
		this.save(filePath, false);
	}

	/**
	 * Big-endian primitives on the MemoryFile. The single-value helpers stage bytes in the
	 * caller's buffer, so that buffer must not be in use elsewhere during a call.
	 */
	private static class MemoryFileIo {
		/**
		 * MemoryFile.readBytes takes the memory-file offset before the array offset, while
		 * writeBytes takes the array offset first; each helper passes them in that order.
		 */
		public static byte readByte(int offset, MemoryFile mf, byte[] buffer) throws IOException {
			mf.readBytes(buffer, offset, 0, 1);
			return buffer[0];
		}

		public static void writeByte(int offset, byte b, MemoryFile mf, byte[] buffer) throws IOException {
			buffer[0] = b;
			mf.writeBytes(buffer, 0, offset, 1);
		}

		public static void writeInt(int offset, int i, MemoryFile mf, byte[] buffer) throws IOException {
			buffer[0] = (byte) (i >> 24);
			buffer[1] = (byte) (i >> 16);
			buffer[2] = (byte) (i >> 8);
			buffer[3] = (byte) i;
			mf.writeBytes(buffer, 0, offset, 4);
		}

		public static void writeShort(int offset, short s, MemoryFile mf, byte[] buffer) throws IOException {
			buffer[0] = (byte) (s >> 8);
			buffer[1] = (byte) s;
			mf.writeBytes(buffer, 0, offset, 2);
		}

		public static void writeBytes(int offset, byte[] bytes, int srcOffset, int length, MemoryFile mf) throws IOException {
			mf.writeBytes(bytes, srcOffset, offset, length);
		}

		public static short readShort(int offset, MemoryFile mf, byte[] buffer) throws IOException {
			mf.readBytes(buffer, offset, 0, 2);
			// Each byte is masked before shifting so it does not sign-extend; the cast would turn
			// lengths above 32767 negative, which 1024-byte blocks never reach.
			return (short) (((buffer[0] & 0xff) << 8) | (buffer[1] & 0xff));
		}

		public static int readInt(int offset, MemoryFile mf, byte[] buffer) throws IOException {
			mf.readBytes(buffer, offset, 0, 4);
			return ((buffer[0] & 0xff) << 24) | ((buffer[1] & 0xff) << 16) | ((buffer[2] & 0xff) << 8) | (buffer[3] & 0xff);
		}

		public static void readBytes(int offset, MemoryFile mf, byte[] byteArray) throws IOException {
			mf.readBytes(byteArray, offset, 0, byteArray.length);
		}

	}

	/**
	 * Writes a chain starting at the given inode, one byte at a time, straight into the
	 * MemoryFile. The constructor records the existing continuation blocks, and the first write
	 * frees them, so content is replaced rather than appended. Nothing is buffered, so there is
	 * nothing to flush on close.
	 */
	private static class BlockOutputStream extends OutputStream {
		private MemoryFileSystem fs;
		private int blockIndex;
		/**
		 * Write position within the current block; it starts at 0, so writing always begins at the
		 * head block's first byte.
		 */
		private int blockOffset;
		private ArrayList<Integer> oldBlocks;

		public BlockOutputStream(MemoryFileSystem fs, int inodeIndex) throws IOException {
			this.fs = fs;
			this.blockIndex = inodeIndex;
			oldBlocks = new ArrayList<Integer>();
			int nextBlockIndex = MemoryFileIo.readInt(inodeIndex * INODE_SIZE + 4, this.fs.memoryFile, this.fs.blockBuffer);
			while (nextBlockIndex != 0) {
				oldBlocks.add(nextBlockIndex);
				nextBlockIndex = MemoryFileIo.readInt(nextBlockIndex * INODE_SIZE + 4, this.fs.memoryFile, this.fs.blockBuffer);
			}
		}

		@Override
		public void write(int oneByte) throws IOException {
			synchronized (fs) {
				// The first write discards the previous content chain
				if (!oldBlocks.isEmpty()) {
					for (Integer blockIdx : oldBlocks) {
						MemoryFileIo.writeByte(blockIdx * INODE_SIZE, (byte) 0, fs.memoryFile, fs.blockBuffer);
						MemoryFileIo.writeByte(blockIdx * INODE_SIZE + 1, (byte) 0, fs.memoryFile, fs.blockBuffer);
						MemoryFileIo.writeShort(blockIdx * INODE_SIZE + 2, (short) 0, fs.memoryFile, fs.blockBuffer);
						MemoryFileIo.writeInt(blockIdx * INODE_SIZE + 4, 0, fs.memoryFile, fs.blockBuffer);
					}
					oldBlocks.clear();
					// With no continuation blocks the head is not reset here; its length still
					// ends up right, because every write below overwrites it with blockOffset.
					MemoryFileIo.writeShort(blockIndex * INODE_SIZE + 2, (short) 0, fs.memoryFile, fs.blockBuffer);
					MemoryFileIo.writeInt(blockIndex * INODE_SIZE + 4, 0, fs.memoryFile, fs.blockBuffer);
				}
				// A full block moves writing to a new one: e.g. the 1025th byte allocates a free
				// inode, links it as the current block's successor and lands at its offset 0 with
				// length 1. If no inode is free, the bytes already written stay in place.
				if (blockOffset >= BLOCK_SIZE) {
					int newBlockIndex = fs.findFreeInode();
					if (newBlockIndex == -1)
						throw new IOException("Out of storage");
					MemoryFileIo.writeByte(newBlockIndex * INODE_SIZE, (byte) 1, fs.memoryFile, fs.blockBuffer);
					MemoryFileIo.writeInt(blockIndex * INODE_SIZE + 4, newBlockIndex, fs.memoryFile, fs.blockBuffer);
					blockIndex = newBlockIndex;
					blockOffset = 0;
				}
				MemoryFileIo.writeByte(fs.tableSize + blockIndex * BLOCK_SIZE + blockOffset++, (byte) oneByte, fs.memoryFile, fs.blockBuffer);
				// The length field is updated after every byte, so the chain stays readable even
				// if writing stops early.
				MemoryFileIo.writeShort(blockIndex * INODE_SIZE + 2, (short) blockOffset, fs.memoryFile, fs.blockBuffer);
			}
		}
	}

	/**
	 * Reads a chain from a snapshot, taken at construction, of its blocks' offsets and lengths.
	 * Blocks of length 0 are skipped, and later writes to the chain are not seen. Only read() is
	 * overridden, so bulk reads go through InputStream's byte-by-byte default.
	 */
	private static class BlockInputStream extends InputStream {
		private MemoryFileSystem fs;
		// Each entry: data start offset, length, read position
		private ArrayList<int[]> blocks;
		/**
		 * Index into blocks of the segment being read now.
		 */
		private int position;

		private BlockInputStream(MemoryFileSystem fs, int inodeIndex) throws IOException {
			this.fs = fs;
			blocks = new ArrayList<int[]>();
			int size = MemoryFileIo.readShort(inodeIndex * INODE_SIZE + 2, this.fs.memoryFile, this.fs.blockBuffer);
			if (size > 0)
				blocks.add(new int[] { this.fs.tableSize + inodeIndex * BLOCK_SIZE, size, 0 });
			int nextBlockIndex = MemoryFileIo.readInt(inodeIndex * INODE_SIZE + 4, this.fs.memoryFile, this.fs.blockBuffer);
			while (nextBlockIndex != 0) {
				size = MemoryFileIo.readShort(nextBlockIndex * INODE_SIZE + 2, this.fs.memoryFile, this.fs.blockBuffer);
				if (size > 0)
					blocks.add(new int[] { this.fs.tableSize + nextBlockIndex * BLOCK_SIZE, size, 0 });
				nextBlockIndex = MemoryFileIo.readInt(nextBlockIndex * INODE_SIZE + 4, this.fs.memoryFile, this.fs.blockBuffer);
			}
		}

		@Override
		public int read() throws IOException {
			if (blocks.isEmpty())
				return -1;
			int[] blockInfo = blocks.get(position);
			// A finished segment advances position to the next one; once the last is done, every
			// further call returns -1.
			while (blockInfo[2] >= blockInfo[1]) {
				if (position == blocks.size() - 1)
					return -1;
				blockInfo = blocks.get(++position);
			}
			byte b;
			synchronized (fs) {
				b = MemoryFileIo.readByte(blockInfo[0] + blockInfo[2], this.fs.memoryFile, this.fs.blockBuffer);
			}
			blockInfo[2]++;
			// Masking keeps values in 0..255, so a 0xFF byte is not mistaken for end of stream.
			return b & 0xff;
		}
	}
}
