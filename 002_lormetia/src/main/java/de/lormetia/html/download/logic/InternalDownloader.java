/*
 * Runs one website download with two nested retry levels and returns the DownloadInfo that every
 * try writes into. download starts outerLoop, which repeats outerLoopStep through Retry with the
 * configured try count and pause. Each step either goes through innerLoop, which makes one try per
 * rotating proxy without a pause, or calls innerLoopStep directly. innerLoopStep can run the
 * download under a TimedThreadRunner, and singleDownload creates a fresh HTTP client per try and
 * hands it to HttpGetter. The two step counters are used only in log output.
 */
package de.lormetia.html.download.logic;

import de.lormetia.basics.retry.Retry;
import de.lormetia.html.download.data.DownloadInfo;
import de.lormetia.html.download.data.DownloadParameters;
import de.lormetia.html.download.data.DownloadStatus;
import de.lormetia.threads.timed.TimedThreadRunner;

import java.io.IOException;

import org.apache.http.impl.client.CloseableHttpClient;

public class InternalDownloader {
	private final DownloadInfo downloadInfo;
	private final DownloadParameters parameters;

	private int outerLoopStepNumber;
	private int innerLoopStepNumber;

	public InternalDownloader(DownloadParameters parameters) {
		this.parameters = parameters;
		// Created once per downloader, so every try updates the same result object.
		this.downloadInfo = new DownloadInfo(parameters.getWebsite());
	}

	public DownloadInfo download() {
		log("website = " + parameters.getWebsite());
		outerLoop();
		return downloadInfo;
	}

	private void outerLoop() {
		log("Start");
		outerLoopStepNumber = 0;

		int maximumNumberOfTries = parameters.getMaximumNumberOfTries();
		long secondsToSleep = parameters.getSecondsToSleep();
		// The pause is configured in seconds and passed to Retry in milliseconds, e.g. 5 becomes
		// 5000.
		final Retry retry = new Retry(this::outerLoopStep, maximumNumberOfTries, secondsToSleep * 1000L);
		retry.tryAndTry();

		if (!retry.isSucessfullyDone()) {
			// Failing every try while the stored status is OK would be contradictory, so it is
			// treated as an internal error.
			if (downloadInfo.getStatus() == DownloadStatus.OK) {
				throw new RuntimeException("Logikfeler!");
			}
			log("Ganz und gar kein Erfolg in allen Versuchen.");
		}

		log("Ende");
	}

	private void outerLoopStep() {
		outerLoopStepNumber++;
		log("Start outerLoopStepNumber = " + outerLoopStepNumber);
		if (parameters.useRotatingProxies()) {
			innerLoop();
		} else {
			innerLoopStep();
		}
		log("Ende outerLoopStepNumber = " + outerLoopStepNumber);
	}

	private void innerLoop() {
		log("Start outerLoopStepNumber = " + outerLoopStepNumber);
		innerLoopStepNumber = 0;
		int numberOfProxies = parameters.getRotatingProxies().getNumberOfProxies();
		log("numberOfProxies = " + numberOfProxies);
		// One try per proxy with no pause; HttpGetter switches to the next proxy on refused or
		// timed-out connections, not this loop.
		final Retry retry = new Retry(this::innerLoopStep, numberOfProxies, 0L);
		retry.tryAndTry();
		
		if (!retry.isSucessfullyDone()) {
			// Throwing makes the whole proxy round count as a failed outer step.
			throw new RuntimeException("inner loop not successfull");
		}
		log("Ende outerLoopStepNumber = " + outerLoopStepNumber);
	}

	private void innerLoopStep() {
		innerLoopStepNumber++;
		log("Start outerLoopStepNumber = " + outerLoopStepNumber + ", innerLoopStepNumber = " + innerLoopStepNumber);
		if (parameters.useRotatingProxies()) {
			log("rotating-proxies - proxy = " + parameters.getRotatingProxies().getProxy().toString());
		}

		if (parameters.useTimedThreadRunner()) {
			log("TimedThread download");
			int secondsBeforeKill = parameters.getSecondsBeforeKill();
			long millisecondsBetweenWatching = parameters.getMillisecondsBetweenWatching();
			final TimedThreadRunner timedThreadRunner = new TimedThreadRunner(secondsBeforeKill,
					millisecondsBetweenWatching, () -> singleDownload());
			timedThreadRunner.runTask();
			// Any state other than finishing in time is treated as a cancellation.
			if (timedThreadRunner.getTaskState() == TimedThreadRunner.TaskState.FINISHED_IN_TIME) {
				log("Download finished in time!");
			} else {
				log("Download wurde abgebrochen!");
				// A killed download marks the info as canceled and throws, so the try counts as
				// failed.
				downloadInfo.downloadCanceled();
				throw new RuntimeException("Download wurde abgebrochen!");
			}
		} else {
			log("direct download");
			singleDownload();
		}
		log("Ende outerLoopStepNumber = " + outerLoopStepNumber + ", innerLoopStepNumber = " + innerLoopStepNumber);
	}

	private void singleDownload() {
		log("Start");
		final HttpClientCreator httpClientCreator = new HttpClientCreator(parameters);
		// try-with-resources closes the client after each try; an IORuntimeException from
		// HttpGetter is unchecked and passes through this catch.
		try (CloseableHttpClient httpClient = httpClientCreator.createClosableHttpClient()) {
			new HttpGetter(parameters, downloadInfo).loadHttpGet(httpClient);
			log("Ende");
		} catch (IOException e) {
			log("Fehler beim Download: " + e.getMessage());

		}
	}

	// Logging
	private void log(String message) {
		if (parameters.weHaveALogger())
			parameters.getLogger().log(message, 1);
	}
}
