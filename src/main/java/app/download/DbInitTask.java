/*
 * Forces the DownloadDb singleton to be built when run; DownloadDb.init schedules it.
 */
package app.download;

public final class DbInitTask implements Runnable {

  @Override
  public void run() {
    DownloadDb.getInstance();
  }
}
