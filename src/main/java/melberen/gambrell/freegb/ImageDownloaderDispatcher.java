/*
 * Runs one dispatch pass of the image downloader on its own thread. It reopens the downloader's
 * scan cursor at its last row and fills each free worker slot (workerM, N, O, T, S and R, plus Q
 * and P when the scan has more than 10 rows) with a thread that looks up one item id through
 * lookUpIconForWorker. It may then look up one more id inline. A slot is filled only when its
 * thread is null or no longer alive, so a slot still busy from an earlier pass is skipped. The
 * scan cursor, the looping flag and the worker fields live on the shared ImageDownloader instance,
 * while itemCursor, useFontStore and both DAOs are static on ImageDownloader.
 */
package melberen.gambrell.freegb;

import java.io.IOException;

/**
 * Because a Thread can be started only once, each further pass needs a new dispatcher instance.
 */
class ImageDownloaderDispatcher extends Thread {
    /**
     * The downloader whose cursors, flags and worker slots run reads and rewrites; every worker
     * thread started here uses this same instance.
     */
    final ImageDownloader downloader;

    /**
     * Only stores the downloader; no cursor is touched until the thread is started.
     */
    ImageDownloaderDispatcher(final ImageDownloader downloader) {
        this.downloader = downloader;
    }

    // Walks the scan cursor backwards and hands each item id to a free worker thread.
    @Override
    public void run() {
        // A closed scan cursor makes the whole pass do nothing, so closing it elsewhere stops
        // dispatching. An open one is closed just below and replaced, so each pass starts from a
        // fresh query.
        if (!downloader.scanCursor.isClosed()) {
            // 10 is the value of Thread.MAX_PRIORITY; the downloader's worker is raised before the
            // new cursors are built.
            downloader.worker.setPriority(10);
            downloader.scanCursor.close();
            // useFontStore picks the store. Here the primary DAO runs getInameAOrC, but when the
            // cursor wraps later on it runs getNonSpecialItemsWithInameA; the secondary DAO uses
            // getVisibleAItems in both places.
            if (ImageDownloader.useFontStore) {
                downloader.scanCursor = ImageDownloader.primaryDao.getInameAOrC();
            } else {
                downloader.scanCursor = ImageDownloader.secondaryDao.getVisibleAItems();
            }
            // A null query result skips the whole dispatch, including the final inline lookup.
            if (downloader.scanCursor != null) {
                // An empty scan clears looping, which every slot from workerN on requires, so none
                // of those slots is filled this pass; nothing in this pass sets looping back to
                // true.
                if (downloader.scanCursor.getCount() <= 0) {
                    downloader.looping = false;
                }
                // The scan walks from the last row toward the first, and each filled slot from
                // workerN on steps it back one row.
                downloader.scanCursor.moveToLast();
                // scanCount is taken once, from this query, and it later gates workers Q and P
                // even if a wrap has replaced scanCursor by then.
                final int scanCount = downloader.scanCursor.getCount();
                // Java's && stops at the first false term, so markPreviousPendingRow is called
                // only when the slot is free and the cursor is open and non-empty, and the row is
                // read only when it returns true.
                if ((downloader.workerM == null || !downloader.workerM.isAlive()) && !downloader.scanCursor.isClosed() && downloader.scanCursor != null && downloader.scanCursor.getCount() > 0 && downloader.markPreviousPendingRow() && !downloader.scanCursor.isBeforeFirst()) {
                    // The id is boxed as a Long. The worker's compare against the primitive
                    // itemCursorId unboxes it, so values are compared, not references.
                    final Long itemAscan = downloader.scanCursor.getLong(downloader.scanCursor.getColumnIndex("_id"));
                    // itemCursor is a second, static cursor, stepped back once per pass. At its
                    // first row it is closed, re-queried and moved to its last row, so it cycles
                    // through its rows.
                    if (!ImageDownloader.itemCursor.isFirst()) {
                        ImageDownloader.itemCursor.moveToPrevious();
                    } else {
                        ImageDownloader.itemCursor.close();
                        if (ImageDownloader.useFontStore) {
                            ImageDownloader.itemCursor = ImageDownloader.primaryDao.getNonSpecialItemsWithInameA();
                        } else {
                            ImageDownloader.itemCursor = ImageDownloader.secondaryDao.getVisibleAItems();
                        }
                        ImageDownloader.itemCursor.moveToLast();
                    }
                    // The id is read from itemCursor here, on this thread, before a later run
                    // can move, close or replace it. The worker does nothing when that id equals
                    // the scan id captured for it.
                    final long itemCursorId = ImageDownloader.itemCursor.getLong(ImageDownloader.itemCursor.getColumnIndex("_id"));
                    // Unlike the later slots, this worker looks up the itemCursor id and uses the
                    // scan id only to decide whether to run. This block also leaves scanCursor
                    // wherever markPreviousPendingRow put it.
                    downloader.workerM = new Thread() {
                        @Override
                        public void run() {
                            if (itemCursorId != itemAscan) {
                                // These fields belong to the one downloader all workers share.
                                // They are cleared before every lookUpIconForWorker call so no request starts
                                // with another's path, uri or type.
                                downloader.fetching.set(false);
                                downloader.imageFilePath = null;
                                downloader.imageUri = null;
                                downloader.requestType = "";
                                try {
                                    downloader.lookUpIconForWorker(itemCursorId);
                                } catch (IOException e) {
                                }
                            }
                        }
                    };
                    downloader.workerM.start();
                }
                // Slots N, O, T, S and R share this shape. If the scan cursor is still on a row,
                // that row's id goes to a new worker and the cursor steps back. If it has gone
                // past its first row, it is re-queried and moved to its last row so the scan wraps
                // around, and the slot stays empty this pass.
                if (downloader.looping && (downloader.workerN == null || !downloader.workerN.isAlive()) && !downloader.scanCursor.isClosed() && downloader.scanCursor != null && downloader.scanCursor.getCount() > 0 && downloader.markPreviousPendingRow()) {
                    if (!downloader.scanCursor.isBeforeFirst()) {
                        final Long itemAscan2 = downloader.scanCursor.getLong(downloader.scanCursor.getColumnIndex("_id"));
                        // Stepping back before the next block means the next slot reads the row
                        // before this one, not the same id again.
                        downloader.scanCursor.moveToPrevious();
                        // This block does not move itemCursor, so it reads whatever row the
                        // workerM block or an earlier pass left it on.
                        final long itemCursorId2 = ImageDownloader.itemCursor.getLong(ImageDownloader.itemCursor.getColumnIndex("_id"));
                        // The worker captures only final locals, so later cursor moves on the
                        // dispatcher thread do not change the id it looks up.
                        downloader.workerN = new Thread() {
                            @Override
                            public void run() {
                                if (itemCursorId2 != itemAscan2) {
                                    downloader.fetching.set(false);
                                    downloader.imageFilePath = null;
                                    downloader.imageUri = null;
                                    downloader.requestType = "";
                                    try {
                                        // Here the scan id itself is looked up; itemCursorId2 only
                                        // serves the skip check above.
                                        downloader.lookUpIconForWorker(itemAscan2);
                                    } catch (IOException e2) {
                                    }
                                }
                            }
                        };
                        downloader.workerN.start();
                    } else {
                        // The old cursor is closed and a fresh query replaces it. An empty result
                        // is left unpositioned, and the later blocks' getCount() > 0 test keeps
                        // them from reading it.
                        downloader.scanCursor.close();
                        if (ImageDownloader.useFontStore) {
                            downloader.scanCursor = ImageDownloader.primaryDao.getNonSpecialItemsWithInameA();
                        } else {
                            downloader.scanCursor = ImageDownloader.secondaryDao.getVisibleAItems();
                        }
                        if (downloader.scanCursor != null && downloader.scanCursor.getCount() > 0) {
                            downloader.scanCursor.moveToLast();
                        }
                    }
                }
                // Same shape as the workerN block, for slot workerO, reading the row workerN's
                // block stepped back to.
                if (downloader.looping && (downloader.workerO == null || !downloader.workerO.isAlive()) && !downloader.scanCursor.isClosed() && downloader.scanCursor != null && downloader.scanCursor.getCount() > 0 && downloader.markPreviousPendingRow()) {
                    if (!downloader.scanCursor.isBeforeFirst()) {
                        final Long itemAscan3 = downloader.scanCursor.getLong(downloader.scanCursor.getColumnIndex("_id"));
                        downloader.scanCursor.moveToPrevious();
                        final long itemCursorId3 = ImageDownloader.itemCursor.getLong(ImageDownloader.itemCursor.getColumnIndex("_id"));
                        downloader.workerO = new Thread() {
                            @Override
                            public void run() {
                                if (itemCursorId3 != itemAscan3) {
                                    downloader.fetching.set(false);
                                    downloader.imageFilePath = null;
                                    downloader.imageUri = null;
                                    downloader.requestType = "";
                                    try {
                                        downloader.lookUpIconForWorker(itemAscan3);
                                    } catch (IOException e2) {
                                    }
                                }
                            }
                        };
                        downloader.workerO.start();
                    } else {
                        downloader.scanCursor.close();
                        if (ImageDownloader.useFontStore) {
                            downloader.scanCursor = ImageDownloader.primaryDao.getNonSpecialItemsWithInameA();
                        } else {
                            downloader.scanCursor = ImageDownloader.secondaryDao.getVisibleAItems();
                        }
                        if (downloader.scanCursor != null && downloader.scanCursor.getCount() > 0) {
                            downloader.scanCursor.moveToLast();
                        }
                    }
                }
                // Same shape again, for slot workerT.
                if (downloader.looping && (downloader.workerT == null || !downloader.workerT.isAlive()) && !downloader.scanCursor.isClosed() && downloader.scanCursor != null && downloader.scanCursor.getCount() > 0 && downloader.markPreviousPendingRow()) {
                    if (!downloader.scanCursor.isBeforeFirst()) {
                        final Long itemAscan4 = downloader.scanCursor.getLong(downloader.scanCursor.getColumnIndex("_id"));
                        downloader.scanCursor.moveToPrevious();
                        final long itemCursorId4 = ImageDownloader.itemCursor.getLong(ImageDownloader.itemCursor.getColumnIndex("_id"));
                        downloader.workerT = new Thread() {
                            @Override
                            public void run() {
                                if (itemCursorId4 != itemAscan4) {
                                    downloader.fetching.set(false);
                                    downloader.imageFilePath = null;
                                    downloader.imageUri = null;
                                    downloader.requestType = "";
                                    try {
                                        downloader.lookUpIconForWorker(itemAscan4);
                                    } catch (IOException e2) {
                                    }
                                }
                            }
                        };
                        downloader.workerT.start();
                    } else {
                        downloader.scanCursor.close();
                        if (ImageDownloader.useFontStore) {
                            downloader.scanCursor = ImageDownloader.primaryDao.getNonSpecialItemsWithInameA();
                        } else {
                            downloader.scanCursor = ImageDownloader.secondaryDao.getVisibleAItems();
                        }
                        if (downloader.scanCursor != null && downloader.scanCursor.getCount() > 0) {
                            downloader.scanCursor.moveToLast();
                        }
                    }
                }
                // Same shape again, for slot workerS.
                if (downloader.looping && (downloader.workerS == null || !downloader.workerS.isAlive()) && !downloader.scanCursor.isClosed() && downloader.scanCursor != null && downloader.scanCursor.getCount() > 0 && downloader.markPreviousPendingRow()) {
                    if (!downloader.scanCursor.isBeforeFirst()) {
                        final Long itemAscan5 = downloader.scanCursor.getLong(downloader.scanCursor.getColumnIndex("_id"));
                        downloader.scanCursor.moveToPrevious();
                        final long itemCursorId5 = ImageDownloader.itemCursor.getLong(ImageDownloader.itemCursor.getColumnIndex("_id"));
                        downloader.workerS = new Thread() {
                            @Override
                            public void run() {
                                if (itemCursorId5 != itemAscan5) {
                                    downloader.fetching.set(false);
                                    downloader.imageFilePath = null;
                                    downloader.imageUri = null;
                                    downloader.requestType = "";
                                    try {
                                        downloader.lookUpIconForWorker(itemAscan5);
                                    } catch (IOException e2) {
                                    }
                                }
                            }
                        };
                        downloader.workerS.start();
                    } else {
                        downloader.scanCursor.close();
                        if (ImageDownloader.useFontStore) {
                            downloader.scanCursor = ImageDownloader.primaryDao.getNonSpecialItemsWithInameA();
                        } else {
                            downloader.scanCursor = ImageDownloader.secondaryDao.getVisibleAItems();
                        }
                        if (downloader.scanCursor != null && downloader.scanCursor.getCount() > 0) {
                            downloader.scanCursor.moveToLast();
                        }
                    }
                }
                // Same shape for workerR. This condition has no row-count test, so it relies on
                // markPreviousPendingRow and isBeforeFirst before a row is read.
                if (downloader.looping && (downloader.workerR == null || !downloader.workerR.isAlive()) && !downloader.scanCursor.isClosed() && downloader.markPreviousPendingRow()) {
                    if (!downloader.scanCursor.isBeforeFirst()) {
                        final Long itemAscan6 = downloader.scanCursor.getLong(downloader.scanCursor.getColumnIndex("_id"));
                        downloader.scanCursor.moveToPrevious();
                        final long itemCursorId6 = ImageDownloader.itemCursor.getLong(ImageDownloader.itemCursor.getColumnIndex("_id"));
                        downloader.workerR = new Thread() {
                            @Override
                            public void run() {
                                if (itemCursorId6 != itemAscan6) {
                                    downloader.fetching.set(false);
                                    downloader.imageFilePath = null;
                                    downloader.imageUri = null;
                                    downloader.requestType = "";
                                    try {
                                        downloader.lookUpIconForWorker(itemAscan6);
                                    } catch (IOException e2) {
                                    }
                                }
                            }
                        };
                        downloader.workerR.start();
                    } else {
                        downloader.scanCursor.close();
                        if (ImageDownloader.useFontStore) {
                            downloader.scanCursor = ImageDownloader.primaryDao.getNonSpecialItemsWithInameA();
                        } else {
                            downloader.scanCursor = ImageDownloader.secondaryDao.getVisibleAItems();
                        }
                        if (downloader.scanCursor != null && downloader.scanCursor.getCount() > 0) {
                            downloader.scanCursor.moveToLast();
                        }
                    }
                }
                // Q and P are filled only when the scan query had more than 10 rows. With 10 rows
                // scanCount > 10 is false and the pass fills at most M to R; with 11 rows both
                // extra slots are eligible.
                if (downloader.looping && scanCount > 10) {
                    if ((downloader.workerQ == null || !downloader.workerQ.isAlive()) && !downloader.scanCursor.isClosed() && downloader.markPreviousPendingRow()) {
                        if (!downloader.scanCursor.isBeforeFirst()) {
                            final Long itemAscan7 = downloader.scanCursor.getLong(downloader.scanCursor.getColumnIndex("_id"));
                            downloader.scanCursor.moveToPrevious();
                            final long itemCursorId7 = ImageDownloader.itemCursor.getLong(ImageDownloader.itemCursor.getColumnIndex("_id"));
                            downloader.workerQ = new Thread() {
                                @Override
                                public void run() {
                                    if (itemCursorId7 != itemAscan7) {
                                        downloader.fetching.set(false);
                                        downloader.imageFilePath = null;
                                        downloader.imageUri = null;
                                        downloader.requestType = "";
                                        try {
                                            downloader.lookUpIconForWorker(itemAscan7);
                                        } catch (IOException e2) {
                                        }
                                    }
                                }
                            };
                            downloader.workerQ.start();
                        } else {
                            downloader.scanCursor.close();
                            if (ImageDownloader.useFontStore) {
                                downloader.scanCursor = ImageDownloader.primaryDao.getNonSpecialItemsWithInameA();
                            } else {
                                downloader.scanCursor = ImageDownloader.secondaryDao.getVisibleAItems();
                            }
                            if (downloader.scanCursor != null && downloader.scanCursor.getCount() > 0) {
                                downloader.scanCursor.moveToLast();
                            }
                        }
                    }
                    // Same as the workerQ block, for workerP, starting from the row Q's block
                    // stepped back to.
                    if ((downloader.workerP == null || !downloader.workerP.isAlive()) && !downloader.scanCursor.isClosed() && downloader.markPreviousPendingRow()) {
                        if (!downloader.scanCursor.isBeforeFirst()) {
                            final Long itemAscan8 = downloader.scanCursor.getLong(downloader.scanCursor.getColumnIndex("_id"));
                            downloader.scanCursor.moveToPrevious();
                            final long itemCursorId8 = ImageDownloader.itemCursor.getLong(ImageDownloader.itemCursor.getColumnIndex("_id"));
                            downloader.workerP = new Thread() {
                                @Override
                                public void run() {
                                    if (itemCursorId8 != itemAscan8) {
                                        downloader.fetching.set(false);
                                        downloader.imageFilePath = null;
                                        downloader.imageUri = null;
                                        downloader.requestType = "";
                                        try {
                                            downloader.lookUpIconForWorker(itemAscan8);
                                        } catch (IOException e2) {
                                        }
                                    }
                                }
                            };
                            downloader.workerP.start();
                        } else {
                            downloader.scanCursor.close();
                            if (ImageDownloader.useFontStore) {
                                downloader.scanCursor = ImageDownloader.primaryDao.getNonSpecialItemsWithInameA();
                            } else {
                                downloader.scanCursor = ImageDownloader.secondaryDao.getVisibleAItems();
                            }
                            if (downloader.scanCursor != null && downloader.scanCursor.getCount() > 0) {
                                downloader.scanCursor.moveToLast();
                            }
                        }
                    }
                }
                // The last id is looked up on the dispatcher thread itself, so run returns only
                // after that lookup ends. Unlike the workers, this step ignores looping, skips the
                // itemCursor comparison and does not clear fetching or the request fields first.
                if (!downloader.scanCursor.isClosed() && downloader.markPreviousPendingRow() && !downloader.scanCursor.isBeforeFirst()) {
                    final Long itemAscan9 = downloader.scanCursor.getLong(downloader.scanCursor.getColumnIndex("_id"));
                    downloader.scanCursor.moveToPrevious();
                    try {
                        // An IOException from lookUpIconForWorker is dropped here and in the workers, so one
                        // failing id does not stop the run.
                        downloader.lookUpIconForWorker(itemAscan9);
                    } catch (IOException e2) {
                    }
                }
            }
        }
    }
}
