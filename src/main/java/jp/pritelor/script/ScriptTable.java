/*
 * Base for the id-keyed tables: subclasses fill _data from the rows that read() returns.
 */
package jp.pritelor.script;

import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import lib.system.entry.UtilWithConext;

/**
 * id で引く表。行は id 順。
 */
abstract class ScriptTable<T> {
	/**
	 * SparseArray keeps keys sorted, so get(row) walks rows in ascending id whatever the file
	 * order; a duplicate id replaces the earlier row.
	 */
	protected final SparseArray<T> _data = new SparseArray<T>();

	public int size() {
		return _data.size();
	}

	public T get(int row) {
		return _data.valueAt(row);
	}

	public T search(int id) {
		// Returns null when the id is absent.
		return _data.get(id);
	}

	/**
	 * assets/script/<name>.csv の読み込み。一行目は見出し。
	 */
	static List<String[]> read(String name) {
		List<String[]> rows = new ArrayList<String[]>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				UtilWithConext.staticContext().getAssets().open("script/" + name + ".csv"), "UTF-8"))) {
			in.readLine();
			for (String line; null != (line = in.readLine()); ) {
				if (!line.isEmpty()) {
					// The -1 limit keeps trailing empty fields, so column indexes stay fixed.
					rows.add(line.split(",", -1));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("script/" + name + ".csv", e);
		}
		return rows;
	}
}
