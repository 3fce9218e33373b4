package reporting

class ReportException : Exception {
  constructor(message: String) : super(message)

  constructor(cause: Throwable) : super(cause)
}
