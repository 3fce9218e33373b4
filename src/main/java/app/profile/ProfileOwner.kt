package app.profile

/** What a profile action acts for. */
interface ProfileOwner
