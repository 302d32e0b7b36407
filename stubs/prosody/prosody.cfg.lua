-- Local XMPP server for the app's chat: Debian's prosody (0.12), run in the foreground by
-- stubs/server/backend/Prosody.java, which writes a copy of this file into its work dir with
-- data_path, pidfile and log (absolute paths under that dir) put in front of it.

-- The test and run JVMs run as root; this server only listens on loopback.
run_as_root = true

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
-- No TLS: the app connects with SecurityMode.disabled.
c2s_require_encryption = false
s2s_require_encryption = false
modules_disabled = { "s2s", "s2s_auth_certs", "dialback" }

authentication = "internal_hashed"
storage = "internal"

modules_enabled = {
    "disco";
    "roster";
    "saslauth";
    "register";         -- the app registers <userNum>/<userNum> before each login
    "vcard4";           -- with vcard_legacy: an empty vCard when none is stored (not mod_vcard)
    "vcard_legacy";
    "pep";
    "private";
    "mam";              -- the 1:1 archive read by the backend's Other/GetIMArchive (FilesApi.archive)
    "ping";
    "time";
    "version";
    "posix";
}

allow_registration = true
-- Registrations come from loopback, which mod_register_limits lets through.

-- Archive every 1:1 message, and keep it.
default_archive_policy = true
archive_expires_after = "never"

VirtualHost "chat.example"
